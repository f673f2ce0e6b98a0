package presuccessview

import android.os.Bundle
import moxy.MvpView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData

/** The screen shown once a payment is accepted and the debts are still being updated. */
interface PaymentPreSuccessView : MvpView {
    fun showAmount(amount: String)
    fun showItems(items: List<Any>)
    fun showCtaItems(items: List<Any>)
    fun setTitleRes(resId: Int)
    fun setSubtitleRes(resId: Int)
    fun showTransactionId(transactionId: String)
    fun shareData(payload: Bundle)
    fun showInfoDialog()
    fun showConfirmDialog()
    fun expandBottomSheet()
    fun collapseBottomSheet()
    fun openMainTab(debtType: DebtType)
    fun openDeepLink(link: String)

    /** A link whose return the presenter hears of. */
    fun openLink(url: String)
    fun openUrl(url: String)
    fun openUinFind(numberInfo: UinInfoNumberData, debtType: DebtType)
}
