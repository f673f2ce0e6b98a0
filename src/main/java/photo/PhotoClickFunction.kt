/*
 * Passes each photo list click, with its item and extras, to the presenter's onPhotoClick.
 */
package photo

import android.os.Bundle
import ru.syredex.android.osago.policy.info.OsagoPolicyInfoPresenter

internal class PhotoClickFunction(private val presenter: OsagoPolicyInfoPresenter) :
    (Any, Bundle) -> Unit {

    override fun invoke(data: Any, extras: Bundle) {
        presenter.onPhotoClick(data, extras)
    }
}
