/*
 * Declares what a presenter can ask of the successful payment screen, on top of PaymentResultView.
 * This covers lists of items and calls to action, receipt info and sharing, an e-mail form with
 * its error and saved states, a bottom sheet, dialogs, loading, the keyboard, and opening web
 * pages, in-app links and the main screen.
 */
package app.payment.success

import android.os.Bundle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentResultView
import ru.syredex.android.uin.entity.UinInfoNumberData

/** The screen of a payment that went through: the receipt's details, the user's e-mail for receipts, the rating and the offers of what to do next. */
interface PaymentSuccessView : PaymentResultView {
    fun showReceiptInfo()
    /**
     * Items are typed Any, so the implementing screen decides which item classes it can render,
     * both here and in setCtaItems.
     */
    fun setItems(items: List<Any>)
    fun setCtaItems(items: List<Any>)
    fun showProgressDialog()
    fun shareReceipt(payload: Bundle)
    fun setButtonText(resId: Int)
    fun setIconImage()
    fun openRenbeLixFind(numberInfo: UinInfoNumberData, debtType: DebtType)
    fun showEmailDialog(email: String)
    fun showEmailError(error: Int?)
    fun dismissDialog()
    fun showSheet()
    fun hideBottomSheet()
    fun expandBottomSheet()
    fun openWebPage(url: String)
    fun collapseBottomSheet()
    fun showFeedbackDialog()
    fun showRatingDialog()
    fun hideKeyboard()
    fun dismissKeyboard()
    fun openMainWithTagFromPayment(debtType: DebtType)
    fun hideDialog()
    fun showSuccess()
    fun showPreview()
    fun hidePreview()
    fun openDetails()
    fun showEmailPrompt(email: String)
    fun openExternal(url: String)
    fun openInApp(link: String)
    fun showLoading()
    fun hideLoading()
    fun clearEmailError()
    fun hideEmailForm()
    fun showEmailSaved()
    fun showError(errorBundle: Bundle)
    fun showMessage(messageRes: Int)
}
