package profile

import android.os.Bundle
import app.profile.menu.DocumentType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.AdapterGridSegment

/** The profile: the user's cars, documents, organizations and bank cards, with banners above them. */
interface ProfileView : MvpView {

    /** The rows: banners first, then the sections. */
    @AddToEndSingle
    fun setItems(items: List<*>)

    /** The loader, shown when the documents take longer than a second. */
    @AddToEndSingle
    fun showLoading(profileLoading: Boolean)

    @AddToEndSingle
    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    /** The banner that asks the user to check the documents. */
    @AddToEndSingle
    fun showVerifyDocumentBanner()

    /** The positions of the document rows to highlight; a screen that marks none keeps the default. */
    @AddToEndSingle
    fun highlightItems(positions: List<Int>) {}

    /** The runs of rows and their columns in the two-column grid; a screen without a grid keeps one column. */
    @AddToEndSingle
    fun setGridPositions(gridPositions: List<AdapterGridSegment>) {}

    /** The tooltip that points at adding a car. */
    @OneExecution
    fun showTooltip()

    @OneExecution
    fun hideTooltip()

    @OneExecution
    fun openUrl(url: String)

    /** An internal link of a banner's action. */
    @OneExecution
    fun openAction(action: String)

    @OneExecution
    fun openDeeplink(deeplink: String)

    @OneExecution
    fun showActionDialog(action: String, eventClick: String)

    @OneExecution
    fun openBankCard(type: DocumentType, bankCard: PaymentRecurringInfoResponse.BankCard)

    /** A document's screen, by its type and id. */
    @OneExecution
    fun openDocument(type: DocumentType, value: Long)

    /** The adding of a document of this type. */
    @OneExecution
    fun openAddDocument(type: DocumentType, verificationDescriptionTextId: Int)

    @OneExecution
    fun showError(payload: Bundle)
}
