/*
 * Drives the pre-success screen by filling in the hooks of PaymentPresenter: a title chosen by
 * debt type, one info item, a proceed button label, and analytics keyed by the screen string
 * payment_screen_pre_success. On first view attach the base setup runs, then the title is set and
 * promo banners start loading. promoBannersProducer must therefore be assigned before the view
 * attaches. Every link check answers false, and promo banner URLs are passed to the view to open.
 */
package ru.syredex.android.payment.presuccess

import analytics.AnalyticsManager
import android.content.res.Resources
import androidx.annotation.StringRes
import coroutines.CoroutineDispatcherProvider
import app.payment.success.CallToActionRepository
import delegates.InfoItem
import moxy.InjectViewState
import payments.PaymentModel
import presuccessview.PaymentPreSuccessView
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentPresenter
import bonussync.BonusesSyncModel
import widget.WidgetSyncModel

@InjectViewState
class PaymentPreSuccessPresenter(
    private val resources: Resources,
    model: PaymentModel,
    private val analyticsManager: AnalyticsManager,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    getCTAUseCase: CallToActionRepository,
    widgetSyncModel: WidgetSyncModel,
    bonusesSyncModel: BonusesSyncModel
) : PaymentPresenter<PaymentPreSuccessView>(
    resources,
    model,
    getCTAUseCase,
    analyticsManager,
    bonusesSyncModel,
    widgetSyncModel,
    coroutineDispatcherProvider
), PromoBannersHandler {

    /**
     * Fixed single-item list, returned as is by getItemIds.
     */
    private val itemIds: List<Int> = listOf(10502)
    /**
     * Unset until assigned from outside; reading it in onFirstViewAttach before then throws.
     */
    override lateinit var promoBannersProducer: PromoBannersProducer

    //region Presenter
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setTitleRes(getTitleResId())
        promoBannersProducer.load()
    }
    //endregion

    //region Getters
    override fun getLayoutResId(): Int {
        // Returns a string resource rather than a layout, and logItemsShown sends it as the
        // analytics screen name.
        return R.string.payment_screen_pre_success
    }

    override fun getItemIds(): List<Int> {
        return itemIds
    }

    @StringRes
    private fun getTitleResId(): Int {
        // For example, FINE gives payment_success_title_fine; any debt type other than FINE or TAX
        // throws, which makes onFirstViewAttach fail.
        return when (getPaymentData().debtType) {
            DebtType.FINE -> R.string.payment_success_title_fine
            DebtType.TAX -> R.string.payment_success_title_tax
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getPrimaryButtonText(): String {
        return resources.getString(R.string.button_proceed)
    }
    //endregion

    //region Info Items
    override fun getInfoItems(): List<InfoItem> {
        // Builds a new one-item list on each call.
        return mutableListOf<InfoItem>().apply {
            add(InfoItem(resources.getString(R.string.payment_success_info_text_updated)))
        }
    }
    //endregion

    //region Links Handler
    override fun shouldOverrideLink(link: String): Boolean {
        return false
    }

    override fun shouldInterceptUrl(url: String): Boolean {
        return false
    }
    //endregion

    //region Promo Banners Handler
    override fun shouldHandleLink(link: String): Boolean {
        return false
    }

    /**
     * Every URL is passed to the view, and the method answers true for all of them.
     */
    override fun openUrl(url: String): Boolean {
        viewState.openUrl(url)
        return true
    }

    override fun onBannersLoaded(bannersData: List<promo.PromoBanner>) {
        // nothing
    }
    //endregion

    //region Analytics
    override fun logItemsShown(items: List<InfoItem>) {
        analyticsManager.sendPaymentEvent(
            screenName = getLayoutResId(),
            paymentData = getPaymentData(),
            paymentType = getPaymentType(),
            params = buildItemsParams(items)
        )
    }
    //endregion
}
