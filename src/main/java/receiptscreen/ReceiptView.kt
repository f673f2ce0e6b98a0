package receiptscreen

import android.os.Bundle
import moxy.MvpView

/** The receipt (payment order) screen: the document's PDF, and the buttons to send or save it. */
interface ReceiptView : MvpView {
    fun showTitle(title: Int)
    fun initToolbar()
    fun initViews()
    fun loadPdf(url: String)
    fun setSendButtonVisibility(visibility: Boolean)
    fun setProcessingInfoVisibility(visibility: Boolean)
    fun showProgress()
    fun hideProgress()
    fun showError(error: Bundle)
    fun showSaveFileDialog(fileName: String)
}
