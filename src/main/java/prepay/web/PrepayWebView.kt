package prepay.web

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.prepay.entity.SbpPaymentData

/** The prepay page: the server's page of the chosen debts, where the payer picks how to pay. */
interface PrepayWebView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoadingVisible(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateBackToHost()

    /** Opens the choice of the bank that pays by SBP. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSbpPayment(paymentData: SbpPaymentData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBackOrFinish()
}
