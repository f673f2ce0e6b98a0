package support

import android.os.Bundle

/**
 * A document screen's presenter: the actions its screen hands on (a row chosen, retry, the
 * title, edit, delete), and the connector that opens support, which the screen sets before the
 * first attach.
 */
interface SupportPresenterOwner {
    var supportPresenterConnector: SupportPresenterConnector

    fun onItemSelected(item: Any, arguments: Bundle)

    fun onRetry()

    fun updateTitle()

    fun onEditClick()

    fun deleteOrganization()
}
