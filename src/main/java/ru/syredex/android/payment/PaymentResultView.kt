package ru.syredex.android.payment

import moxy.MvpView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData

/** What every screen after a payment shows: the amount, its rows, the offers to act next, and where it leads on closing. */
interface PaymentResultView : MvpView {
    fun showAmount(amount: String)
    fun showItems(items: List<Any>)
    fun showCtaItems(items: List<Any>)
    fun showTransactionId(transactionId: String)
    fun openMainTab(debtType: DebtType)
    fun openDeepLink(link: String)
    fun openUrl(url: String)
    fun openUinFind(numberInfo: UinInfoNumberData, debtType: DebtType)
}
