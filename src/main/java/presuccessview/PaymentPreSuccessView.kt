package presuccessview

import android.os.Bundle
import ru.syredex.android.payment.PaymentResultView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData

/** The screen shown once a payment is accepted and the debts are still being updated. */
interface PaymentPreSuccessView : PaymentResultView {
    override fun showAmount(amount: String)
    override fun showItems(items: List<Any>)
    override fun showCtaItems(items: List<Any>)
    fun setTitleRes(resId: Int)
    fun setSubtitleRes(resId: Int)
    override fun showTransactionId(transactionId: String)
    fun shareData(payload: Bundle)
    fun showInfoDialog()
    fun showConfirmDialog()
    fun expandBottomSheet()
    fun collapseBottomSheet()
    override fun openMainTab(debtType: DebtType)
    override fun openDeepLink(link: String)

    /** A link whose return the presenter hears of. */
    fun openLink(url: String)
    override fun openUrl(url: String)
    override fun openUinFind(numberInfo: UinInfoNumberData, debtType: DebtType)
}
