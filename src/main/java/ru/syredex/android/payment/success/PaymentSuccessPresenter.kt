/*
 * Drives the payment success screen: it builds the list items, sends analytics, shows a delayed
 * preview and saves the user's email. On first attach it schedules the preview unless it was
 * already shown, and subscribes to a debounced stream of result ids that
 * AppFlags.showOncePerScreen turns into either the success view or the support bot. Each attach
 * reloads the email from the user profile into a field that the email prompt reads and a
 * successful save overwrites. When feature 183 is enabled, the auto-payment list fills the banners
 * field, and a non-empty list suppresses the add-email item.
 */
package ru.syredex.android.payment.success

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsManager
import app.payment.success.CallToActionRepository
import app.payment.success.PaymentSuccessView
import app.util.AppFlags
import util.errorToBundle
import utils.isValidEmail
import crash.CrashlyticsManager
import features.FeatureManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import payments.PaymentModel
import user.GetUserUseCase
import mail.SaveEmailUseCase
import autopayment.AutoPaymentsListUseCase
import support.SupportPresenterConnectorHolder as SupportPresenter
import support.SupportPresenterConnector
import result.ApiResult
import delegates.ActionItem
import listitems.ButtonItem
import listitems.EmailItem
import paymentitems.AutoPaymentItem
import bonussync.BonusesSyncModel
import widget.WidgetSyncModel
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentPresenter
import ru.syredex.android.payment.entities.PaymentType
import java.util.concurrent.TimeUnit

class PaymentSuccessPresenter(
    private val resources: Resources,
    model: PaymentModel,
    private val analyticsManager: AnalyticsManager,
    private val getUserUseCase: GetUserUseCase,
    private val saveEmailUseCase: SaveEmailUseCase,
    private val getAutoPaymentUseCase: AutoPaymentsListUseCase,
    private val featureManager: FeatureManager,
    private val crashlyticsManager: CrashlyticsManager,
    getCTAUseCase: CallToActionRepository,
    widgetSyncModel: WidgetSyncModel,
    bonusesSyncModel: BonusesSyncModel,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PaymentPresenter<PaymentSuccessView>(
    resources,
    model,
    getCTAUseCase,
    analyticsManager,
    bonusesSyncModel,
    widgetSyncModel,
    coroutineDispatcherProvider

), PromoBannersHandler, SupportPresenter {

    /**
     * Banner ids exposed through the PromoBannersHandler contract; 10103 is also matched in
     * onBannersLoaded.
     */
    override val bannerIds = listOf(
        10103,
        10503
    )

    /**
     * Both lateinit properties must be assigned from outside before an AutoPaymentItem click, a
     * banner reload or a debounced result that takes the bot branch, or access throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var promoBannersProducer: PromoBannersProducer
    override lateinit var supportPresenterConnector: SupportPresenterConnector

    /**
     * Receives values from publishResult; the subscriber only sees the last value of a burst, once
     * the stream has stayed quiet for RESULT_DELAY ms.
     */
    private val subject = PublishSubject.create<Int>()

    /**
     * Holds what the auto-payment interaction returned; it is empty until then, and while it is
     * non-empty getItems leaves out the add-email action.
     */
    private var banners: List<*> = emptyList<Any>()

    /**
     * Starts empty and is refilled from the profile on each attach; after a successful save it
     * holds the saved address.
     */
    private var email = ""

    // region Preview flow

    override fun attachView(view: PaymentSuccessView) {
        super.attachView(view)
        // Runs on every attach, not just the first, so a reattached view gets a fresh profile
        // email; a null email becomes "".
        loadUserEmail()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        scheduleDelayedPreview()
        // Example: publishResult(1) and then publishResult(2) 300 ms later emits only 2, 500 ms
        // after the second call; the disposable is registered so it is released with the
        // presenter.
        val disposable = subject.debounce(RESULT_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The bot branch marks the preview as shown, so later calls to
                // scheduleDelayedPreview skip posting it.
                AppFlags.showOncePerScreen(
                    screenId = it,
                    screen = AppFlags.Screen.PAYMENT_SUCCESS,
                    showPreview = {
                        viewState.hideDialog()
                        viewState.showSuccess()
                    },
                    showBot = {
                        viewState.hidePreview()
                        AppFlags.setPreviewShown(true)
                        viewState.hideDialog()
                        supportPresenterConnector.openSupport()
                    }
                )
            }
        addDisposable(disposable)
    }

    private fun scheduleDelayedPreview() {
        // The flag is checked when posting, not when the runnable fires 2000 ms later.
        if (!AppFlags.isPreviewShown()) {
            Handler(Looper.getMainLooper()).postDelayed(
                { viewState.showPreview() },
                PREVIEW_TRANSITION_DELAY
            )
        }
    }

    // endregion

    // region Base class

    override fun onCreateInteractions() {
        super.onCreateInteractions()
        // The request is made only when feature 183 is on; otherwise banners stays empty, and
        // since isEmailPromptNeeded also needs 183, the prompt never shows then.
        if (featureManager.isEnabled(183)) {
            interact(getAutoPaymentUseCase) {
                setLoading(false)
                // Each result replaces banners; getItems reads the new value on its next call.
                execute(shouldSingle = false) { banners = it }
            }
        }
    }

    override fun getToolbarTitleRes(): Int {
        return R.string.payment_success_tlt_text
    }

    override fun getTitle(): String {
        return resources.getString(R.string.payment_success_title)
    }

    override fun getItems(): List<Any> {
        return mutableListOf<Any>().apply {
            // The action item is conditional and comes first; the email and feedback items are
            // always added, in that order.
            if (isEmailPromptNeeded()) add(ActionItem(resources.getString(R.string.action_add_email)))
            add(EmailItem(resources.getString(R.string.caption_your_email)))
            add(ButtonItem(resources.getString(R.string.action_feedback)))
        }
    }

    /**
     * Example: SBP_SBER maps to its own title; CARD, like any other type not listed, falls back to
     * the flat title.
     */
    private fun getPaymentTitleRes(): Int = when (getPaymentType()) {
        PaymentType.SBP_SBER -> R.string.payment_success_tlt_sbpsber
        PaymentType.SBP -> R.string.payment_success_tlt_sbp
        PaymentType.GOOGLEPAY -> R.string.payment_success_tlt_googlepay
        else -> R.string.payment_success_tlt_flat
    }

    /**
     * Sends two events with the same payment data, source and items, one under the payment-type
     * title and one under the toolbar title.
     */
    override fun trackPaymentEvents(items: List<Any>) {
        analyticsManager.sendPaymentEvent(
            getPaymentTitleRes(),
            getPaymentData(),
            getPaymentSource(),
            getPaymentItems(items)
        )
        analyticsManager.sendPaymentEvent(
            getToolbarTitleRes(),
            getPaymentData(),
            getPaymentSource(),
            getPaymentItems(items)
        )
    }

    override fun trackScreenView() {
        super.trackScreenView()
        // Sent after the base screen-view tracking, under the payment-type title and without
        // items.
        analyticsManager.sendPaymentEvent(
            getPaymentTitleRes(),
            getPaymentData(),
            getPaymentSource()
        )
    }

    override fun onItemClick(item: Any, params: Bundle) {
        super.onItemClick(item, params)
        // Any other item type gets only the base handling.
        when (item) {
            is ActionItem -> viewState.openDetails()
            is EmailItem -> viewState.showEmailPrompt(email)
            is AutoPaymentItem -> promoBannersProducer.handleItemClick(item, params)
        }
    }

    private fun isEmailPromptNeeded(): Boolean {
        // Example: a card payment for an unpaid fine, with features 183 and 252 on and no
        // auto-payments loaded, gets the prompt; a paid fine or an SBP payment does not.
        return areFeaturesEnabled() && banners.isEmpty() && !getPaymentData().isPaid && getPaymentType() == PaymentType.CARD
                && getPaymentData().debtType == DebtType.FINE
    }

    private fun areFeaturesEnabled(): Boolean {
        return featureManager.isEnabled(183)
                && featureManager.isEnabled(252)
    }

    /**
     * Each link override hands the target to the view and returns true; openExternalLink and
     * openUrl both go to openExternal.
     */
    override fun openExternalLink(link: String): Boolean {
        viewState.openExternal(link)
        return true
    }

    override fun openWebUrl(url: String): Boolean {
        viewState.openWebPage(url)
        return true
    }

    override fun openLink(link: String): Boolean {
        viewState.openInApp(link)
        return true
    }

    override fun openUrl(url: String): Boolean {
        viewState.openExternal(url)
        return true
    }

    // The banner with id 10103 opens its link as soon as it is loaded
    override fun onBannersLoaded(data: List<PromoBanner>) {
        data.find { it.id == 10103 }?.let { openBannerUrl(it.url) }
    }


    // endregion

    // region Public methods

    fun publishResult(value: Int) {
        // Feeds the debounced stream set up in onFirstViewAttach; a PublishSubject does not
        // replay, so values sent before that subscription are lost.
        subject.onNext(value)
    }

    fun saveEmail(email: String) {
        // Invalid input only shows a message; the form, the error state and the stored email stay
        // as they are.
        if (isValidEmail(email)) {
            viewState.showLoading()
            viewState.clearEmailError()
            viewState.hideEmailForm()
            presenterScope.launch {
                when (val result = saveEmailUseCase.execute(email)) {
                    is ApiResult.Failure -> {
                        // On failure the error is shown and reported, and the email field keeps
                        // its previous value.
                        viewState.showError(result.error.errorToBundle())
                        crashlyticsManager.report(result.error)
                    }
                    is ApiResult.Success -> {
                        // Qualified because the parameter shadows the field.
                        this@PaymentSuccessPresenter.email = email
                        viewState.hideLoading()
                        viewState.showEmailSaved()
                    }
                }
            }
        } else viewState.showMessage(R.string.err_invalid_email)
    }

    private fun loadUserEmail() {
        presenterScope.launch {
            val userProfile = getUserUseCase.execute()
            this@PaymentSuccessPresenter.email = userProfile.email.orEmpty()
        }
    }

    override fun reloadBanners() {
        promoBannersProducer.reload()
    }

    // endregion

    companion object {
        /**
         * Both delays are in milliseconds.
         */
        private const val RESULT_DELAY = 500L
        private const val PREVIEW_TRANSITION_DELAY = 2000L
    }
}
