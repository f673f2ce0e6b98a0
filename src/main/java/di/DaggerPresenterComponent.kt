/*
 * Shared objects live in lazy properties: each is built on its first read and then reused by every
 * presenter that names it. Presenter getters build a fresh presenter on every call, passing in
 * those shared objects, so presenters differ but their models, use cases and sync state do not.
 * Network access runs from one ComponentModule through zDependency and the Moshi converter into
 * two API services, and most use cases and models wrap the secondary one. Navigation runs from the
 * single cicerone field into both the router and the navigator holder. Callers reach an instance
 * only through builder(), calling withContext before build.
 */
package di

import javax.inject.Provider
import activities.HcHandler
import analytics.AnalyticsManager
import analytics.WebViewEventProcessor
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import api.ApiService
import app.activities.MainActivityTracker
import app.activities.NavigationHelper
import app.availability.ApiAvailability
import app.gallatix.GallaTixModel
import app.lanvetia.EmailContentLoader
import app.meldetro.afterpayment.MeldetroUserEmailCall
import app.meldetro.afterpayment.MeldetroUserInfoSource
import app.meldetro.cards.CardsRepository
import app.meldetro.paymenttypes.PaymentTypesSource
import app.navigation.*
import app.payment.success.CallToActionRepository
import app.presenter.di.ComponentModule
import app.presenter.di.PrimaryComponentProvider
import app.presenter.di.SecondaryComponentProvider
import app.gallatix.RenbeLixView
import app.presenter.di.PresenterComponent
import app.profile.menu.TimestampHolder
import app.profile.menu.TimestampStore
import app.provider.TransportRepository
import app.quiz.config.QuizConfigLoader
import app.util.FlavorProvider
import app.util.TermsOfUseManager
import autopayment.AutoPaymentsListUseCase
import badge.BadgeStorage
import banners.GetBannerWidgetByScreenUseCase
import bonussync.BonusesSyncModel
import calendar.CalendarRepository
import cards.DeleteBankCardSubject
import com.google.android.gms.wallet.PaymentsClient
import com.squareup.picasso.u_2
import core.U1Component
import coroutines.AppCoroutineDispatcherProvider
import crash.CrashlyticsManager
import credentials.AddCredentialsUseCase
import debts.ApiDebtsCountUseCase
import documents.GetVisibleTaxDocumentUseCase
import documents.SubscribeToDocumentsUseCase
import documentui.ProfileDocumentsRepository
import features.CameraServiceManager
import features.FaComponent
import features.FaPrimaryComponent
import features.FaProvider
import features.FeatureManager
import features.UserController
import files.FileLoader
import finedocuments.FineDocumentsUseCase
import finedocuments.GetFineAndDocumentInfoUseCase
import finelist.FineListWidgetModel
import finelist.SubscribeFinesOrdersOffersUseCase
import finelist.SubscribeToDocumentNameChangesUseCase
import finesmodel.FinesModel
import gallatix.RenbeLixRepository
import grz.AddGrzModel
import grz.AddOrUpdateTransportUseCase
import grz.RegistrationTransportUseCase
import incorrect.IncorrectDataUseCase
import insurance.InsuranceLinkUseCase
import javax.net.ssl.TrustManagerFactory
import json.MoshiConverter
import location.LocationSource
import mail.SaveEmailUseCase
import managers.OffersManager
import managers.SettingsManager
import managers.TaxFeedbackManager
import managers.WidgetsByScreenManager
import meldetro.flow.ApiStatusLoader
import network.NetworkStatusManager
import nofine.HasNotMyFineUseCase
import notification.UserNotificationRepository
import paydata.GetPayDataUseCase
import payment.DeleteRecurringCardUseCase
import payment.GetRecurringCardsUseCase
import payment.GetSbpBanksUseCase
import payments.CancelPaymentUseCase
import payments.PaymentModel
import payments.PaymentSbpUseCase
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import platform.KaComponent
import policy.repository.PolicyRepository
import policy.status.PolicyStatusUseCase
import popup.CustomPopupUseCase
import popups.GetUnshownDocPopupUseCase
import popups.MarkDocPopupAsShownUseCase
import preferences.PreferencesManager
import profile.SyncProfileUseCase
import receiptscreen.ReceiptModel
import remind.RemindAddStsUseCase
import review.StoreReviewManager
import ru.syredex.android.R
import ru.syredex.android.calendar.screen.calendar.CalendarPresenter
import ru.syredex.android.carbox.main.ShowcasePresenter
import ru.syredex.android.carbox.meldetro.MeldetroFlowPresenter
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelPresenter
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorPresenter
import ru.syredex.android.carbox.meldetro.after_payment.info.AfterPaymentInfoPresenter
import ru.syredex.android.carbox.meldetro.after_payment.process.FuelingProcessPresenter
import ru.syredex.android.carbox.meldetro.after_payment.success.FuelingSuccessPresenter
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormPresenter
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter
import ru.syredex.android.carbox.meldetro.before_payment.column.GasStationColumnPresenter
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypePresenter
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.info.FuelTypesInfoPresenter
import ru.syredex.android.carbox.meldetro.before_payment.info.BeforePaymentInfoPresenter
import ru.syredex.android.carbox.meldetro.map.GasStationsFilterPresenter
import ru.syredex.android.carbox.meldetro.map.MeldetroMapPresenter
import ru.syredex.android.carbox.meldetro.map.filter.screen.FilterGasStationScreenPresenter
import ru.syredex.android.carbox.meldetro.map.quiz.GasStationQuizPresenter
import ru.syredex.android.carbox.meldetro.onboard.card.AddBankCardOnboardingPresenter
import ru.syredex.android.carbox.meldetro.payment.check.MeldetroCheckPaymentPresenter
import ru.syredex.android.carbox.meldetro.payment.history.PaymentHistoryPresenter
import ru.syredex.android.carbox.meldetro.payment.history.details.PaymentDetailsPresenter
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.MeldetroSbpBanksPresenter
import ru.syredex.android.carbox.meldetro.payment.types.MeldetroPaymentTypePresenter
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentWebviewPresenter
import ru.syredex.android.carbox.meldetro.profile.MeldetroProfilePresenter
import ru.syredex.android.carbox.meldetro.profile.cards.MeldetroCardsPresenter
import ru.syredex.android.carbox.meldetro.profile.cards.details.MeldetroCardDetailsPresenter
import ru.syredex.android.common.app.info.DefaultAppInfoProvider
import ru.syredex.android.common.contact.ContactFormPresenter
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.location.permission.GeoLocationPermissionPresenter
import ru.syredex.android.common.managers.review.ReviewHelper
import ru.syredex.android.common.notification.DeepLinkIntentFactory
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.notification.NotificationSource
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.common.onboarding.OnboardingWebviewPresenter
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.common.quiz.dialog.QuizPresenter
import ru.syredex.android.common.ui.activity.TrustedWebViewPresenter
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataPresenter
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataPresenter
import ru.syredex.android.common.ui.fragment.configurable.BaseConfigurablePresenter
import ru.syredex.android.common.ui.fragment.configurable.WebViewConfigProvider
import ru.syredex.android.common.ui.photo.PhotoPagerPresenter
import ru.syredex.android.common.ui.webview.FullscreenWebViewPresenter
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.communal.CommunalPresenter
import ru.syredex.android.communal.thanks.CommunalThanksPresenter
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.deeplink.DeepLinkPresenter
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.feed.FeedPresenter
import ru.syredex.android.feed.notifications.user.UserNotificationsPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications.DisabledNotificationsPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.info.OsagoInfoPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.removedcar.RemovedCarPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.restoredcar.RestoredCarPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter
import ru.syredex.android.fines.details.FineDetailsPresenter
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.info.inner.order.paid.OrderInfoPaidPresenter
import ru.syredex.android.fines.details.info.inner.partial.PartialFineInfoPresenter
import ru.syredex.android.fines.details.map.MapPresenter
import ru.syredex.android.fines.list.FinesListPresenter
import ru.syredex.android.fines.list.dialog.HasNotMyFinePresenter
import ru.syredex.android.fines.move.MoveToPaidPresenter
import ru.syredex.android.fines.pager.FinesPagerPresenter
import ru.syredex.android.help.HelpPresenter
import ru.syredex.android.lanvetia.FullscreenStoriesPresenter
import ru.syredex.android.lanvetia.pager.FullscreenStoryPresenter
import ru.syredex.android.main.MainActivityPresenter
import ru.syredex.android.main.MainFragmentPresenter
import ru.syredex.android.main.ShortcutsUpdater
import ru.syredex.android.main.dialog.ReviewBottomDialogPresenter
import ru.syredex.android.main.popup.CustomBottomDialogPresenter
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter
import ru.syredex.android.osago.AddCarOrPolicyPresenter
import ru.syredex.android.osago.ChooseCarDialogPresenter
import ru.syredex.android.osago.policy.ShowPolicyPresenter
import ru.syredex.android.osago.policy.add.AddOsagoPolicyPresenter
import ru.syredex.android.osago.policy.info.OsagoPhotoPresenter
import ru.syredex.android.osago.policy.info.OsagoPolicyInfoPresenter
import ru.syredex.android.osago.settings.OsagoWidgetSettingsPresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.cancel.PaymentCancelPresenter
import ru.syredex.android.payment.error.PaymentErrorPresenter
import ru.syredex.android.payment.googlepay.PaymentGooglePresenter
import ru.syredex.android.payment.nativePayment.NativePaymentPresenter
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfoPresenter
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter
import ru.syredex.android.payment.sbp.PaymentSbpPresenter
import ru.syredex.android.payment.success.PaymentSuccessPresenter
import ru.syredex.android.payment.web.PaymentWebPresenter
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter
import ru.syredex.android.policy.status.PayPolicyPresenter
import ru.syredex.android.prepay.PrepayModel
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.container.PrepayContainerPresenter
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter
import ru.syredex.android.prepay.paymethod.sbp.SelectGarbeRexPresenter
import ru.syredex.android.prepay.usecase.GetAmountForOrdinancesUseCase
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.prepay.web.PrepayWebPresenter
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter
import ru.syredex.android.profile.dl.ProfileDlPresenter
import ru.syredex.android.profile.grz.AddOnlyGrzPresenter
import ru.syredex.android.profile.inn.ProfileInnPresenter
import ru.syredex.android.profile.inn.ProfileInnRepository
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter
import ru.syredex.android.profile.passport.ProfilePassportPresenter
import ru.syredex.android.profile.snils.ProfileSnilsPresenter
import ru.syredex.android.profile.sts.AddOnlyStsPresenter
import ru.syredex.android.profile.top.ProfileMenuPresenter
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingPresenter
import ru.syredex.android.profile.top.bottomadding.ProfileBottomAddingPresenter
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter
import ru.syredex.android.profile.transport.ProfileTransportPresenter
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter
import ru.syredex.android.profile.transport.sts.address.AddressPresenter
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter
import ru.syredex.android.receipt.ReceiptPresenter
import ru.syredex.android.registration.RegistrationPresenter
import ru.syredex.android.registration.after.WebViewAfterRegistrationPresenter
import ru.syredex.android.registration.before.WebViewBeforeRegistrationPresenter
import ru.syredex.android.registration.inner.car.grz.BranoRaPresenter
import ru.syredex.android.registration.inner.car.sts.AddStsPresenter
import ru.syredex.android.registration.inner.car.sts.check.CheckStsPresenter
import ru.syredex.android.registration.inner.car.sts.remind.AddZalreToBottomPresenter
import ru.syredex.android.registration.inner.dl.AddDlPresenter
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarPresenter
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter
import ru.syredex.android.registration.inner.transfer.UserTransferPresenter
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessPresenter
import ru.syredex.android.registration.welcome.WelcomePresenter
import ru.syredex.android.settings.SettingsPresenter
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter
import ru.syredex.android.settings.email.CollectEmailPresenter
import ru.syredex.android.settings.notification.SettingsNotificationPresenter
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter
import ru.syredex.android.splash.SplashPresenter
import ru.syredex.android.support.SupportPresenter
import ru.syredex.android.taxes.about.AboutTaxesPresenter
import ru.syredex.android.taxes.add.AddTaxDocumentUseCase
import ru.syredex.android.taxes.add.combo.AddTaxDocsPresenter
import ru.syredex.android.taxes.add.inn.AddInnPresenter
import ru.syredex.android.taxes.add.passport.AddPassportPresenter
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter
import ru.syredex.android.taxes.add.uin.AddByUinPresenter
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter
import ru.syredex.android.taxes.details.TaxDetailsPresenter
import ru.syredex.android.taxes.details.movetopaid.MoveTaxToPaidUseCase
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import ru.syredex.android.taxes.details.partialtaxpay.PartialTaxPayPresenter
import ru.syredex.android.taxes.details.partialtaxpayinfo.PartialTaxPayInfoPresenter
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter
import ru.syredex.android.taxes.feedback.TaxFeedbackPresenter
import ru.syredex.android.taxes.list.TaxesListPresenter
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.syredex.android.taxes.root.TaxesPresenter
import ru.syredex.android.taxes.sydavan.landing.SydavanLandingPresenter
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInPresenter
import ru.syredex.android.taxes.sydavan.signin.registration.SydavanRegistrationPresenter
import ru.syredex.android.uin.RenbeLixPresenter
import ru.syredex.android.uin.container.RenbeLixContainerPresenter
import ru.syredex.android.uin.find.RenbeLixFindPresenter
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter
import ru.syredex.android.uin.qr.QrImageScanner
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter
import ru.syredex.android.uin.second.SecondRenbeLixPresenter
import ru.syredex.android.webview.WebViewFeaturePresenter
import ru.syredex.android.webview.actionhandler.ActionHandlerPresenter
import ru.syredex.android.webview.files.WebviewFilesPresenter
import services.OaComponent
import services.OaProvider
import settings.notification.NotificationContactsRepository
import shared.QaComponent
import storage.CameraMapStorage
import storage.GasStationsDiskStorage
import storiesdomain.GetFullscreenStoriesUseCase
import strings.ResourcesStringProvider
import stsnumber.AddStsNumberUseCase
import stssearch.SearchStsByGrzUseCase
import subscription.SubscribeToStsUseCase
import support.SupportDeps
import support2.NotificationsRepository
import sync.FineSyncModel
import sync.TaxSyncModel
import taxdocuments.ProfileTaxDocumentsUseCase
import taxeslist.TaxesListModel
import transport.AddTransportUseCase
import u1.NavigatorHolder
import u1.m_2
import usecase.DeleteOrganizationUseCase
import usecase.GetOrganizationUseCase
import usecase.GetPrepayUrlAndSpbBanksUseCase
import usecase.PaymentSbpUseCase as SbpPaymentUseCase
import usecases.AddOrganizationUseCase
import usecases.GetAvailableMethodsUseCase
import usecases.GetSpbBanksSuspendUseCase
import usecases.SearchOrganizationsUseCase
import user.GetUserUseCase
import util.SystemClockProvider
import utils.GooglePaymentUtils
import webviewbridge.ResultHandler
import widget.WidgetSyncModel

/**
 * The composition root, in place of the one that Dagger would generate for [PresenterComponent]:
 * each shared object is made once, on first use; each presenter anew on each call. The network
 * layer comes from [ComponentModule] through its providers, the app's router from the routers'
 * factories over one navigation router.
 */
@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
class DaggerPresenterComponent private constructor(private val context: Context) : PresenterComponent {

    /**
     * The module is the only source of Moshi, zDependency and both API services. It is eager, so
     * it exists as soon as the component does, while everything built from it waits for its first
     * use.
     */
    private val module = ComponentModule()
    /**
     * Read directly by analytics, the quiz loader, webview config, popups, the result handler and
     * several presenters, so all of them parse with one Moshi instance.
     */
    private val moshi by lazy { module.moshi() }
    /**
     * Wraps that same Moshi and is fed to both API services and returned by getMoshiConverter, so
     * every path that uses the converter shares its settings.
     */
    private val moshiConverterInstance by lazy { MoshiConverter(moshi) }
    /**
     * Supplies the HTTP client and the base URL. Reading either of them forces this lazy value,
     * and with it the module call.
     */
    private val zDependency by lazy { module.zDependency() }
    /**
     * A getter rather than a stored value: each read goes back to zDependency. fileLoader reads it
     * once when it is built, while every WebviewFiles presenter reads it again when created.
     */
    private val okHttpClient get() = zDependency.okHttpClient
    /**
     * Nearly every use case, repository and model below is built over this service. It and
     * autoPaymentApi come from the same module, zDependency and converter, but through different
     * providers.
     */
    private val apiService: ApiService by lazy { SecondaryComponentProvider.proxyProvideSecondary(module, zDependency, moshiConverterInstance) }
    /**
     * Only autoPaymentsListUseCase, getRecurringCardsUseCase and deleteRecurringCardUseCase are
     * given this API. None of those three is given apiService.
     */
    private val autoPaymentApi by lazy { PrimaryComponentProvider.proxyProvideComponent(module, zDependency, moshiConverterInstance) }
    /**
     * Eager, because it needs nothing else. The one instance goes to every presenter, loader and
     * helper that takes dispatchers.
     */
    private val dispatchers = AppCoroutineDispatcherProvider()
    /**
     * One string provider over the component's context is shared by models, use cases and most
     * presenters.
     */
    private val stringProvider by lazy { ResourcesStringProvider(context) }
    /**
     * Opened once, in private mode, under the app_preferences name. The profile menu presenter and
     * prepayModel receive this same object.
     */
    private val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE) }
    /**
     * The cast selects the KeyStore overload of init over the ManagerFactoryParameters one, which
     * a bare null would leave ambiguous. A null KeyStore makes the factory use the platform's
     * default trusted certificates. Only the PaymentWeb presenter receives it.
     */
    private val trustManagerFactory by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as java.security.KeyStore?) }
    }

    /**
     * Every navigation object is built on this one eager instance: the router factories below,
     * routerProvider, getNavigatorHolder and getDeepLink.
     */
    private val cicerone = m_2()
    /**
     * Returns the existing cicerone on each get rather than building a new one. It is passed to
     * AppNavigatorFactory alongside the per-area providers.
     */
    private val routerProvider = Provider { cicerone }
    /**
     * Each Provider lambda builds a new router over the same cicerone whenever it is asked. The
     * factory's result is unwrapped with get() once, and the lazy keeps that router from then on.
     * Presenters reach it directly or through its coreScreens and addingFlow members, and reading
     * any of those builds it on first use.
     */
    private val router: Router by lazy {
        AppNavigatorFactory.create(
            routerProvider, Provider { ReceiptFactory.newInstance(cicerone) }, Provider { CommonRouter(cicerone) },
            Provider { AddingFactory.newInstance(cicerone) }, Provider { FineFactory.newInstance(cicerone) }, Provider { TaxFactory.newInstance(cicerone) },
            Provider { PaymentFactory.newInstance(cicerone) }, Provider { WebviewFactory.newInstance(cicerone) }, Provider { PrepayFactory.newInstance(cicerone) },
            Provider { CarboxRouter(cicerone) },
        ).get()
    }

    /**
     * One tracker serves as both the callbacks returned by getActivityLifecycleCallbacks and the
     * tracker inside the deep link factory's NavigationHelper, so both work on the same instance.
     */
    private val activityTracker by lazy { MainActivityTracker() }
    private val webViewBridge by lazy { WebViewEventProcessor() }
    /**
     * A lazy may name properties declared further down, such as crashlyticsManager here. The
     * reference resolves when this value is first read, after construction, by which time every
     * delegate exists. A non-lazy field that read a lazy declared after it would fail during
     * construction.
     */
    private val quizConfigLoader by lazy { QuizConfigLoader(dispatchers, context, moshi, crashlyticsManager) }
    private val getTaxDocumentsUseCase by lazy { ProfileTaxDocumentsUseCase(apiService) }
    /**
     * The quiz presenter's counts come from here. Each execute makes three API calls: active is
     * the fine counts over all fine documents plus unpaid taxes, and not active is paid taxes.
     */
    private val getDebtsCountUseCase by lazy { ApiDebtsCountUseCase(apiService) }
    /**
     * Webview screen configuration is read through apiService and parsed with the shared Moshi.
     */
    private val webViewConfigProvider by lazy { WebViewConfigProvider(apiService, moshi) }
    private val reviewManager by lazy { StoreReviewManager() }
    private val appInfoProvider by lazy { DefaultAppInfoProvider(stringProvider) }
    /**
     * Made once with the shared dispatchers; only the QR scan presenter receives it.
     */
    private val qrImageScanner by lazy { QrImageScanner(dispatchers, context) }
    /**
     * Built once over the component's context and returned by getPicassoInstance.
     */
    private val picasso by lazy { u_2(context) }
    private val notificationProcessorInstance by lazy { NotificationProcessor() }
    private val notificationModelInstance by lazy { NotificationModel(apiService) }
    private val widgetSyncModel by lazy { WidgetSyncModel(context) }
    /**
     * These eight component and provider objects, down to u1ComponentInstance, are each made once
     * and only handed out through their getters. Nothing else in this class depends on them.
     */
    private val faPrimaryComponent by lazy { FaPrimaryComponent(context) }
    private val faComponent by lazy { FaComponent(context) }
    private val faProviderInstance by lazy { FaProvider(context) }
    private val oaComponentInstance by lazy { OaComponent() }
    private val oaProviderInstance by lazy { OaProvider() }
    private val qaComponentInstance by lazy { QaComponent() }
    private val kaComponentInstance by lazy { KaComponent() }
    private val u1ComponentInstance by lazy { U1Component() }
    /**
     * The same database backs getDatabase and transportRepository.
     */
    private val databaseInstance by lazy { Database(context) }
    private val supportDepsInstance by lazy { SupportDeps() }
    /**
     * Shared by featureManager, analytics, the badge, terms and credentials helpers, the deep link
     * storages and many presenters, so all of them work on one manager.
     */
    private val preferencesManager by lazy { PreferencesManager(context) }
    /**
     * Built over apiService and preferencesManager. This single manager goes to splash, the main
     * activity, analytics and most feature presenters.
     */
    private val featureManager by lazy { FeatureManager(apiService, preferencesManager) }
    /**
     * Its first read also builds featureManager and webViewBridge if they are not yet made.
     * getAnalyticsManager returns this same instance.
     */
    private val analyticsManagerInstance by lazy { AnalyticsManager(apiService, moshi, dispatchers, context, preferencesManager, webViewBridge, featureManager) }
    private val crashlyticsManager by lazy { CrashlyticsManager() }
    private val badgeStorage by lazy { BadgeStorage(preferencesManager) }
    /**
     * finesModel needs shortcutsUpdater, which needs subscribeToDocumentsUseCase, so the first use
     * of fines creates both. taxesListModel holds that same shortcutsUpdater.
     */
    private val finesModel by lazy { FinesModel(apiService, stringProvider, shortcutsUpdater) }
    private val paymentTypesModel by lazy { PaymentTypesModel(apiService) }
    /**
     * Wraps the one finesModel. This single sync model goes to the fines, add and check STS,
     * payment, organization and webview presenters, and into paymentModel.
     */
    private val fineSyncModel by lazy { FineSyncModel(finesModel) }
    /**
     * This use case and the next both take fineSyncModel, so they share it with the presenters
     * above.
     */
    private val subscribeToDocumentNameChangesUseCase by lazy { SubscribeToDocumentNameChangesUseCase(apiService, fineSyncModel) }
    private val subscribeFinesOrdersOffersUseCase by lazy { SubscribeFinesOrdersOffersUseCase(apiService, fineSyncModel) }
    private val fineListWidgetModel by lazy { FineListWidgetModel(apiService, stringProvider) }
    private val getUserUseCase by lazy { GetUserUseCase(apiService) }
    /**
     * The GasStationsDiskStorage, CameraMapStorage and NavigationHelper made here belong to this
     * factory alone and are built once with it. Reading router.coreScreens builds the router first
     * if it does not exist yet.
     */
    private val deepLinkIntentFactory by lazy {
        DeepLinkIntentFactory(
            context, flavorProvider, NavigationHelper(activityTracker), GasStationsDiskStorage(preferencesManager),
            CameraMapStorage(preferencesManager), router.coreScreens, stringProvider, crashlyticsManager,
        )
    }
    /**
     * Built over getUserUseCase, which the payment success, user transfer settings and deep link
     * presenters also receive directly.
     */
    private val userController by lazy { UserController(getUserUseCase) }
    private val insuranceLinkUseCase by lazy { InsuranceLinkUseCase() }
    private val customPopupUseCase by lazy { CustomPopupUseCase(apiService) }
    private val reviewHelper by lazy { ReviewHelper(reviewManager) }
    private val flavorProvider by lazy { FlavorProvider() }
    private val bonusesSyncModel by lazy { BonusesSyncModel() }
    private val fineDocumentsUseCase by lazy { FineDocumentsUseCase(apiService) }
    private val getPaymentInfoUseCase by lazy { GetPaymentInfoUseCase(apiService) }
    /**
     * Takes the same paymentTypesModel that the fines and tax detail presenters receive.
     */
    private val getPayDataUseCase by lazy { GetPayDataUseCase(apiService, paymentTypesModel) }
    /**
     * Only the RenbeLix presenter receives this repository.
     */
    private val renbeLixRepository by lazy { RenbeLixRepository(apiService, preferencesManager) }
    private val termsOfUseManager by lazy { TermsOfUseManager(preferencesManager) }
    private val systemClockProvider by lazy { SystemClockProvider() }
    private val cameraServiceManager by lazy { CameraServiceManager(context) }
    private val addTransportUseCase by lazy { AddTransportUseCase(apiService) }
    private val registrationTransportUseCase by lazy { RegistrationTransportUseCase(apiService) }
    private val addOrUpdateTransportUseCase by lazy { AddOrUpdateTransportUseCase(apiService) }
    private val addGrzModel by lazy { AddGrzModel() }
    private val addStsNumberUseCase by lazy { AddStsNumberUseCase(apiService) }
    /**
     * Pairs apiService with the one database instance; the add and check STS presenters share it.
     */
    private val transportRepository by lazy { TransportRepository(apiService, databaseInstance) }
    /**
     * Built over subscribeToDocumentsUseCase, the same instance that shortcutsUpdater and the
     * profile presenter use. It is shared by the INN, SNILS and passport presenters.
     */
    private val addTaxDocumentUseCase by lazy { AddTaxDocumentUseCase(apiService, subscribeToDocumentsUseCase) }
    private val searchStsByGrzUseCase by lazy { SearchStsByGrzUseCase(apiService) }
    private val incorrectDataUseCase by lazy { IncorrectDataUseCase(apiService) }
    /**
     * Reads okHttpClient once, when built. The photo pager, OSAGO photo and receipt presenters
     * share this loader.
     */
    private val fileLoader by lazy { FileLoader(context, okHttpClient) }
    private val getFineAndDocumentInfoUseCase by lazy { GetFineAndDocumentInfoUseCase(apiService) }
    private val hasNotMyFineUseCase by lazy { HasNotMyFineUseCase(apiService) }
    /**
     * Needs both sync models and the payment status use case. The same paymentModel serves the
     * web, success, pre-success and Google payment presenters, so whatever it keeps is seen by all
     * four.
     */
    private val paymentModel by lazy { PaymentModel(apiService, getPaymentStatusAndFinishPaymentUseCase, fineSyncModel, taxSyncModel) }
    private val getPaymentStatusAndFinishPaymentUseCase by lazy { GetPaymentStatusAndFinishPaymentUseCase(apiService) }
    private val saveEmailUseCase by lazy { SaveEmailUseCase(apiService) }
    /**
     * The only consumer of autoPaymentApi that also takes analytics; the payment success presenter
     * receives it.
     */
    private val autoPaymentsListUseCase by lazy { AutoPaymentsListUseCase(autoPaymentApi, analyticsManagerInstance) }
    private val callToActionRepository by lazy { CallToActionRepository(apiService) }
    private val getAvailableMethodsUseCase by lazy { GetAvailableMethodsUseCase(apiService) }
    private val getSpbBanksSuspendUseCase by lazy { GetSpbBanksSuspendUseCase(apiService) }
    private val subscribeToDocumentsUseCase by lazy { SubscribeToDocumentsUseCase(apiService) }
    private val shortcutsUpdater by lazy { ShortcutsUpdater(context, subscribeToDocumentsUseCase) }
    private val policyRepository by lazy { PolicyRepository(apiService) }
    private val policyStatusUseCase by lazy { PolicyStatusUseCase(policyRepository) }
    /**
     * Shared by the profile presenter and prepayModel, so both read recurring cards through one
     * use case.
     */
    private val getRecurringCardsUseCase by lazy { GetRecurringCardsUseCase(autoPaymentApi) }
    /**
     * The store is shared by the profile and bank card presenters. The holder below goes to the
     * profile presenter only.
     */
    private val timestampStore by lazy { TimestampStore() }
    private val timestampHolder by lazy { TimestampHolder() }
    private val pushNotificationHelper by lazy { PushNotificationHelper(context) }
    private val deleteRecurringCardUseCase by lazy { DeleteRecurringCardUseCase(autoPaymentApi) }
    /**
     * Built with no dependencies and shared by paymentModel and the SBP, Google, webview, tax list
     * and move-to-paid presenters.
     */
    private val taxSyncModel by lazy { TaxSyncModel() }
    private val getSbpBanksUseCase by lazy { GetSbpBanksUseCase(apiService) }
    private val deleteOrganizationUseCase by lazy { DeleteOrganizationUseCase(apiService) }
    private val getOrganizationUseCase by lazy { GetOrganizationUseCase(apiService) }
    private val subscribeToStsUseCase by lazy { SubscribeToStsUseCase() }
    private val profileInnRepository by lazy { ProfileInnRepository(apiService) }
    private val profileDocumentsRepository by lazy { ProfileDocumentsRepository(apiService) }
    private val networkStatusManager by lazy { NetworkStatusManager(context) }
    private val addCredentialsUseCase by lazy { AddCredentialsUseCase(preferencesManager) }
    private val syncProfileUseCase by lazy { SyncProfileUseCase() }
    /**
     * Made once and given only to the WebViewFeature presenter.
     */
    private val resultHandler by lazy { ResultHandler(context, apiService, preferencesManager, moshi, dispatchers) }
    private val calendarRepository by lazy { CalendarRepository(context, dispatchers) }
    /**
     * Combines recurring cards, apiService and the raw sharedPreferences; only the prepay
     * presenter takes it.
     */
    private val prepayModel by lazy { PrepayModel(getRecurringCardsUseCase, apiService, sharedPreferences) }
    private val paymentsClient by lazy { PaymentsClient() }
    private val googlePaymentUtils by lazy { GooglePaymentUtils() }
    private val paymentSbpUseCase by lazy { PaymentSbpUseCase(apiService) }
    /**
     * A single subject instance, so every prepay presenter built receives the same one.
     */
    private val deleteBankCardSubject by lazy { DeleteBankCardSubject() }
    private val cancelPaymentUseCase by lazy { CancelPaymentUseCase(apiService) }
    /**
     * Only the prepay presenter receives this widget use case.
     */
    private val getBannerWidgetByScreenUseCase by lazy { GetBannerWidgetByScreenUseCase(apiService) }
    private val getAmountForOrdinancesUseCase by lazy { GetAmountForOrdinancesUseCase(apiService) }
    private val getPrepayUrlAndSpbBanksUseCase by lazy { GetPrepayUrlAndSpbBanksUseCase(apiService) }
    /**
     * Holds the same shortcutsUpdater as finesModel. offersManager and the taxes list presenter
     * both hold this model.
     */
    private val taxesListModel by lazy { TaxesListModel(apiService, shortcutsUpdater) }
    /**
     * Bound to Screen.TAX_LIST at construction. There is one offers manager, and only the taxes
     * list presenter receives it.
     */
    private val offersManager by lazy { OffersManager(apiService, taxesListModel, Screen.TAX_LIST) }
    private val markDocPopupAsShownUseCase by lazy { MarkDocPopupAsShownUseCase() }
    /**
     * Holds markDocPopupAsShownUseCase, and the taxes list presenter is also given that same
     * instance directly.
     */
    private val getUnshownDocPopupUseCase by lazy { GetUnshownDocPopupUseCase(apiService, markDocPopupAsShownUseCase, moshi) }
    private val getVisibleTaxDocumentUseCase by lazy { GetVisibleTaxDocumentUseCase() }
    private val taxFeedbackManager by lazy { TaxFeedbackManager(preferencesManager) }
    private val widgetsByScreenManager by lazy { WidgetsByScreenManager(apiService) }
    private val settingsManager by lazy { SettingsManager(apiService) }
    private val getFullscreenStoriesUseCase by lazy { GetFullscreenStoriesUseCase(apiService) }
    private val emailContentLoader by lazy { EmailContentLoader(apiService) }
    private val moveTaxToPaidUseCase by lazy { MoveTaxToPaidUseCase(apiService) }
    /**
     * The import alias separates this use case from payments.PaymentSbpUseCase. The prepay
     * presenter gets paymentSbpUseCase, and SelectGarbeRex gets this one.
     */
    private val sbpPaymentUseCase by lazy { SbpPaymentUseCase(apiService) }
    private val notificationContactsRepository by lazy { NotificationContactsRepository(apiService) }
    private val userNotificationRepository by lazy { UserNotificationRepository() }
    /**
     * Wraps userNotificationRepository, which nothing else in this class receives.
     */
    private val notificationsRepository by lazy { NotificationsRepository(apiService, userNotificationRepository) }
    private val gallaTixModel by lazy { GallaTixModel(apiService) }
    private val apiAvailability by lazy { ApiAvailability() }
    private val receiptModel by lazy { ReceiptModel(apiService) }
    private val addOrganizationUseCase by lazy { AddOrganizationUseCase(apiService) }
    private val searchOrganizationsUseCase by lazy { SearchOrganizationsUseCase(apiService) }
    private val hcHandlerInstance by lazy { HcHandler() }
    private val remindAddStsUseCase by lazy { RemindAddStsUseCase(apiService) }
    private val notificationSourceInstance by lazy { NotificationSource() }
    /**
     * cardsRepository and paymentTypesSource are each shared by two card-related presenters: the
     * onboarding and cards presenters, and the cards and payment type presenters.
     */
    private val cardsRepository by lazy { CardsRepository(apiService) }
    private val paymentTypesSource by lazy { PaymentTypesSource(apiService) }
    private val apiStatusLoader by lazy { ApiStatusLoader(apiService) }
    private val meldetroUserInfoSource by lazy { MeldetroUserInfoSource(apiService) }
    private val meldetroUserEmailCall by lazy { MeldetroUserEmailCall(apiService) }
    private val locationSourceInstance by lazy { LocationSource() }

    /**
     * This is the context given to the builder. Every context.resources and getString call below
     * reads from it.
     */
    override fun getContext(): Context = context
    override fun getNotificationProcessor(): NotificationProcessor = notificationProcessorInstance
    override fun getNotificationModel(): NotificationModel = notificationModelInstance
    /**
     * Hands out activityTracker typed as lifecycle callbacks, so whatever registers it feeds the
     * tracker that NavigationHelper holds.
     */
    override fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks = activityTracker
    override fun getMoshiConverter(): MoshiConverter = moshiConverterInstance
    /**
     * Returns widgetSyncModel, the same instance many presenters receive.
     */
    override fun getRbComponent(): WidgetSyncModel = widgetSyncModel
    override fun getFaPrimary(): FaPrimaryComponent = faPrimaryComponent
    override fun getFaSecondary(): FaComponent = faComponent
    override fun getFaProvider(): FaProvider = faProviderInstance
    override fun getOaComponent(): OaComponent = oaComponentInstance
    override fun getOaProvider(): OaProvider = oaProviderInstance
    override fun getQaComponent(): QaComponent = qaComponentInstance
    override fun getKaComponent(): KaComponent = kaComponentInstance
    override fun getU1Component(): U1Component = u1ComponentInstance
    override fun getDatabase(): Database = databaseInstance
    override fun getSupportDeps(): SupportDeps = supportDepsInstance
    /**
     * Like every presenter getter here, this builds a new presenter on each call; only the
     * dependencies passed in are shared.
     */
    override fun getQuiz() = QuizPresenter(dispatchers, stringProvider, analyticsManagerInstance, quizConfigLoader, crashlyticsManager, getTaxDocumentsUseCase, getDebtsCountUseCase)
    override fun getGeoLocationPermission() = GeoLocationPermissionPresenter()
    /**
     * Reading router here builds it on the first splash call, together with every router
     * provider's factory.
     */
    override fun getSplash() = SplashPresenter(router, preferencesManager, featureManager)
    override fun getPromoData() = PromoDataPresenter(router)
    override fun getBaseConfigurable() = BaseConfigurablePresenter(dispatchers, webViewConfigProvider)
    override fun getMainActivity() = MainActivityPresenter(featureManager, shortcutsUpdater)
    override fun getScreenConfig() = ScreenConfigPresenter(dispatchers, apiService, moshi, router)
    /**
     * The third argument is built from context.packageName on each call.
     */
    override fun getMainFragment() = MainFragmentPresenter(badgeStorage, preferencesManager, "market://details?id=${context.packageName}")
    override fun getOnboardingWebview() = OnboardingWebviewPresenter()
    /**
     * Receives both context and context.resources, alongside the shared fines, payment types and
     * sync models.
     */
    override fun getFinesList() = FinesListPresenter(context, context.resources, finesModel, paymentTypesModel, fineSyncModel, widgetSyncModel, analyticsManagerInstance, featureManager, preferencesManager, subscribeToDocumentNameChangesUseCase, subscribeFinesOrdersOffersUseCase, fineListWidgetModel, router, stringProvider, dispatchers)
    override fun getFinesPager() = FinesPagerPresenter(context, finesModel, analyticsManagerInstance, featureManager, userController, insuranceLinkUseCase, customPopupUseCase, fineSyncModel, widgetSyncModel, reviewHelper, flavorProvider, fineListWidgetModel, bonusesSyncModel, stringProvider, dispatchers, fineDocumentsUseCase, router)
    override fun getFineDetails() = FineDetailsPresenter(apiService, paymentTypesModel, getPaymentInfoUseCase, router)
    override fun getPartialFineInfo() = PartialFineInfoPresenter(getPayDataUseCase, stringProvider, router)
    override fun getInfo() = InfoPresenter()
    override fun getMap() = MapPresenter(analyticsManagerInstance)
    override fun getMoveToPaid() = MoveToPaidPresenter()
    /**
     * The view type is given explicitly. Reading router.coreScreens builds the router first if
     * needed.
     */
    override fun getRenbeLix() = RenbeLixPresenter<RenbeLixView>(renbeLixRepository, termsOfUseManager, analyticsManagerInstance, systemClockProvider, featureManager, router.coreScreens, cameraServiceManager, stringProvider, dispatchers)
    override fun getFullscreenWebView() = FullscreenWebViewPresenter()
    override fun getRegistration() = RegistrationPresenter()
    override fun getWelcome() = WelcomePresenter(context, analyticsManagerInstance, preferencesManager, flavorProvider, router)
    override fun getWebViewBeforeRegistration() = WebViewBeforeRegistrationPresenter(flavorProvider)
    override fun getFinesRegistration() = FinesRegistrationPresenter(analyticsManagerInstance, flavorProvider)
    /**
     * Receives the same transportRepository and addStsNumberUseCase as the check STS and profile
     * STS presenters.
     */
    override fun getAddSts() = AddStsPresenter(context.resources, context, analyticsManagerInstance, addTransportUseCase, registrationTransportUseCase, addOrUpdateTransportUseCase, featureManager, fineSyncModel, widgetSyncModel, addGrzModel, addStsNumberUseCase, transportRepository, router, stringProvider, dispatchers)
    override fun getAddDl() = AddDlPresenter()
    override fun getUserTransfer() = UserTransferPresenter(apiService, context.resources)
    override fun getAddInn() = AddInnPresenter(addTaxDocumentUseCase, termsOfUseManager)
    override fun getAddSnils() = AddSnilsPresenter(addTaxDocumentUseCase)
    override fun getAddPassport() = AddPassportPresenter(context, addTaxDocumentUseCase, termsOfUseManager)
    override fun getBranoRa() = BranoRaPresenter(context.resources, featureManager, analyticsManagerInstance, stringProvider, router, flavorProvider)
    override fun getCheckSts() = CheckStsPresenter(context.resources, analyticsManagerInstance, searchStsByGrzUseCase, transportRepository, stringProvider, fineSyncModel, featureManager, widgetSyncModel, router, dispatchers)
    override fun getFinesPreload() = FinesPreloadPresenter()
    override fun getAddOnlyGrz() = AddOnlyGrzPresenter(apiService)
    override fun getAddOnlySts() = AddOnlyStsPresenter(apiService)
    override fun getNotEnoughData() = NotEnoughDataPresenter(dispatchers, analyticsManagerInstance, incorrectDataUseCase, stringProvider)
    override fun getIncorrectData() = IncorrectDataPresenter()
    override fun getWebViewAfterRegistration() = WebViewAfterRegistrationPresenter()
    /**
     * The path is appended to baseUrl with no separator added, so baseUrl must already end in one.
     * Reading baseUrl forces zDependency.
     */
    override fun getSupport() = SupportPresenter(router, zDependency.baseUrl + "pages/support")
    override fun getDocument() = DocumentPresenter(apiService)
    override fun getPhotoPager() = PhotoPagerPresenter(dispatchers, analyticsManagerInstance, stringProvider, fileLoader)
    override fun getHelp() = HelpPresenter()
    override fun getContactForm() = ContactFormPresenter(apiService, analyticsManagerInstance)
    override fun getHasNotMyFine() = HasNotMyFinePresenter(dispatchers, analyticsManagerInstance, fineDocumentsUseCase, getFineAndDocumentInfoUseCase, hasNotMyFineUseCase, stringProvider)
    override fun getOsagoInfo() = OsagoInfoPresenter()
    override fun getOsagoWidgetSettings() = OsagoWidgetSettingsPresenter()
    /**
     * The only presenter given trustManagerFactory. It also receives the payment status use case
     * that paymentModel holds.
     */
    override fun getPaymentWeb() = PaymentWebPresenter(paymentModel, getPaymentStatusAndFinishPaymentUseCase, router, trustManagerFactory)
    override fun getPaymentSuccess() = PaymentSuccessPresenter(context.resources, paymentModel, analyticsManagerInstance, getUserUseCase, saveEmailUseCase, autoPaymentsListUseCase, featureManager, crashlyticsManager, callToActionRepository, widgetSyncModel, bonusesSyncModel, dispatchers)
    override fun getPaymentError() = PaymentErrorPresenter(context, analyticsManagerInstance, featureManager, bonusesSyncModel, stringProvider, router, getAvailableMethodsUseCase, getSpbBanksSuspendUseCase, dispatchers)
    override fun getPaymentCancel() = PaymentCancelPresenter()
    override fun getProfileMenu() = ProfileMenuPresenter(apiService, sharedPreferences)
    override fun getTransportBottomMenu() = TransportBottomMenuPresenter()
    override fun getReviewBottomDialog() = ReviewBottomDialogPresenter()
    override fun getAttachStsToOrganization() = AttachStsToOrganizationPresenter()
    /**
     * Shares notificationModelInstance and pushNotificationHelper with the prepay, stories, tax
     * docs and trusted webview presenters.
     */
    override fun getProfile() = ProfilePresenter(dispatchers, widgetSyncModel, context, featureManager, subscribeToDocumentsUseCase, policyStatusUseCase, analyticsManagerInstance, preferencesManager, getRecurringCardsUseCase, timestampStore, timestampHolder, notificationModelInstance, pushNotificationHelper)
    override fun getProfilePts() = ProfilePtsPresenter(apiService)
    override fun getAdding() = AddingPresenter()
    override fun getAddPolicyFormCar() = AddPolicyFormCarPresenter(apiService)
    override fun getProfileBankCard() = ProfileBankCardPresenter(deleteRecurringCardUseCase, timestampStore)
    /**
     * Gets getSbpBanksUseCase, the same instance that the prepay and SBP banks presenters use.
     */
    override fun getPaymentSbp() = PaymentSbpPresenter(context, analyticsManagerInstance, taxSyncModel, fineSyncModel, widgetSyncModel, getPaymentStatusAndFinishPaymentUseCase, router, stringProvider, getSbpBanksUseCase)
    override fun getProfileOrganization() = ProfileOrganizationPresenter(context, deleteOrganizationUseCase, getOrganizationUseCase, subscribeToStsUseCase, featureManager, analyticsManagerInstance, dispatchers)
    override fun getProfileInn() = ProfileInnPresenter(profileInnRepository)
    override fun getProfileSnils() = ProfileSnilsPresenter(profileDocumentsRepository)
    override fun getProfileDl() = ProfileDlPresenter(profileDocumentsRepository, router, fineSyncModel)
    override fun getProfileDc() = ProfileDcPresenter(profileDocumentsRepository)
    override fun getProfileSts() = ProfileStsPresenter(profileDocumentsRepository, addStsNumberUseCase)
    override fun getProfileCommonDocument() = ProfileCommonDocumentPresenter(notificationModelInstance, pushNotificationHelper, widgetSyncModel, policyStatusUseCase, analyticsManagerInstance, router)
    override fun getProfileTransport() = ProfileTransportPresenter(apiService)
    override fun getPaymentDetails() = PaymentDetailsPresenter()
    override fun getProfileBottomAdding() = ProfileBottomAddingPresenter(context, featureManager, analyticsManagerInstance)
    override fun getShowPolicy() = ShowPolicyPresenter()
    /**
     * The widest presenter here: sixteen shared objects, including the one resultHandler and
     * calendarRepository.
     */
    override fun getWebViewFeature() = WebViewFeaturePresenter(dispatchers, crashlyticsManager, networkStatusManager, addCredentialsUseCase, analyticsManagerInstance, fineSyncModel, taxSyncModel, syncProfileUseCase, resultHandler, pushNotificationHelper, notificationModelInstance, calendarRepository, moshi, appInfoProvider, termsOfUseManager, webViewBridge)
    override fun getNativePayment() = NativePaymentPresenter()
    override fun getPolicyEditing() = PolicyEditingPresenter(apiService)
    /**
     * Same concatenation rule as the support page: baseUrl must end in a separator.
     */
    override fun getOsagoPolicyInfo() = OsagoPolicyInfoPresenter(apiService, stringProvider, zDependency.baseUrl + "insurance/policy/photo")
    override fun getOsagoPhoto() = OsagoPhotoPresenter(fileLoader)
    override fun getAddOsagoPolicy() = AddOsagoPolicyPresenter()
    /**
     * Receives the payments-package SBP use case and the single deleteBankCardSubject.
     */
    override fun getPrepay() = PrepayPresenter(context, prepayModel, notificationModelInstance, paymentsClient, pushNotificationHelper, preferencesManager, featureManager, fineSyncModel, analyticsManagerInstance, googlePaymentUtils, getSbpBanksUseCase, paymentSbpUseCase, deleteBankCardSubject, cancelPaymentUseCase, getBannerWidgetByScreenUseCase, getPaymentInfoUseCase, getAmountForOrdinancesUseCase, stringProvider, router)
    override fun getPrepayContainer() = PrepayContainerPresenter()
    override fun getPrepayWeb() = PrepayWebPresenter(context, notificationModelInstance, pushNotificationHelper, analyticsManagerInstance, getPrepayUrlAndSpbBanksUseCase, router)
    override fun getTaxes() = TaxesPresenter(reviewHelper, dispatchers)
    override fun getTaxesPager() = TaxesPagerPresenter(getVisibleTaxDocumentUseCase)
    /**
     * Fifteen dependencies, including offersManager, which is tied to the tax list screen.
     */
    override fun getTaxesList() = TaxesListPresenter(taxesListModel, analyticsManagerInstance, offersManager, taxSyncModel, getUnshownDocPopupUseCase, markDocPopupAsShownUseCase, getVisibleTaxDocumentUseCase, taxFeedbackManager, widgetsByScreenManager, moshi, router, featureManager, settingsManager, stringProvider, dispatchers)
    override fun getProfilePassport() = ProfilePassportPresenter(profileDocumentsRepository)
    override fun getTaxDetails() = TaxDetailsPresenter(apiService, paymentTypesModel, router, stringProvider)
    override fun getAddTaxDocs() = AddTaxDocsPresenter(context, analyticsManagerInstance, termsOfUseManager, notificationModelInstance, pushNotificationHelper, preferencesManager, featureManager, flavorProvider, dispatchers)
    override fun getTaxesWelcomeTab() = TaxesWelcomeTabPresenter()
    /**
     * Receives only router.addingFlow, not the router itself.
     */
    override fun getAboutTaxes() = AboutTaxesPresenter(analyticsManagerInstance, router.addingFlow)
    override fun getPartialTaxPay() = PartialTaxPayPresenter(dispatchers, context, analyticsManagerInstance)
    override fun getShowHiddenInns() = ShowHiddenInnsPresenter()
    /**
     * Takes router.coreScreens and cameraServiceManager, both shared with the RenbeLix presenter.
     */
    override fun getAddByUin() = AddByUinPresenter(apiService, termsOfUseManager, cameraServiceManager, router.coreScreens)
    override fun getFullscreenStories() = FullscreenStoriesPresenter(getFullscreenStoriesUseCase, analyticsManagerInstance, notificationModelInstance, pushNotificationHelper, router)
    override fun getFullscreenStory() = FullscreenStoryPresenter(emailContentLoader, analyticsManagerInstance, router)
    override fun getAboutTaxStatus() = AboutTaxStatusPresenter()
    override fun getSydavanLanding() = SydavanLandingPresenter(context.resources, analyticsManagerInstance, dispatchers)
    override fun getSydavanSignIn() = SydavanSignInPresenter()
    override fun getSydavanRegistration() = SydavanRegistrationPresenter(apiService, context.resources)
    override fun getConfirmBigSumPayment() = ConfirmBigSumPaymentPresenter()
    override fun getPartialTaxPayInfo() = PartialTaxPayInfoPresenter()
    override fun getMoveToPaidTax() = MoveToPaidTaxPresenter(moveTaxToPaidUseCase, taxSyncModel)
    override fun getSelectPayMethod() = SelectPayMethodPresenter()
    override fun getSelectGarbeRex() = SelectGarbeRexPresenter(analyticsManagerInstance, preferencesManager, sbpPaymentUseCase, router, dispatchers)
    override fun getChooseModel() = ChooseModelPresenter()
    override fun getAddress() = AddressPresenter()
    override fun getSettings() = SettingsPresenter()
    override fun getUserNotifications() = UserNotificationsPresenter()
    override fun getSettingsAutoPayment() = SettingsAutoPaymentPresenter()
    override fun getSettingsAutoPaymentDetails() = SettingsAutoPaymentDetailsPresenter()
    override fun getSettingsAutoPaymentRegistration() = SettingsAutoPaymentRegistrationPresenter()
    override fun getSettingsUserTransfer() = SettingsUserTransferPresenter(dispatchers, context, getUserUseCase, preferencesManager, analyticsManagerInstance)
    override fun getSettingsNotification() = SettingsNotificationPresenter(context, notificationContactsRepository)
    /**
     * Both strings are read from context each time a feed presenter is made, so a resource change
     * affects the next presenter but not one already built.
     */
    override fun getFeed() = FeedPresenter(apiService, notificationsRepository, context.getString(R.string.feed_error), context.getString(R.string.feed_empty))
    /**
     * The only presenter given the navigator holder directly. The holder comes from the same
     * cicerone the router was built on.
     */
    override fun getDeepLink() = DeepLinkPresenter(router, deepLinkIntentFactory, getUserUseCase, cicerone.navigatorHolder)
    override fun getUserTransferProcess() = UserTransferProcessPresenter()
    override fun getRenbeLixContainer() = RenbeLixContainerPresenter()
    override fun getRenbeLixPager() = RenbeLixPagerPresenter()
    override fun getRenbeLixFind() = RenbeLixFindPresenter()
    override fun getSecondRenbeLix() = SecondRenbeLixPresenter()
    /**
     * Gets the one qrImageScanner and apiAvailability, neither of which any other presenter
     * receives.
     */
    override fun getRenbeLixQrScan() = RenbeLixQrScanPresenter(gallaTixModel, analyticsManagerInstance, router, dispatchers, crashlyticsManager, apiAvailability, qrImageScanner)
    override fun getReceipt() = ReceiptPresenter(dispatchers, receiptModel, featureManager, analyticsManagerInstance, fileLoader, router, stringProvider)
    override fun getCommunal() = CommunalPresenter(router, preferencesManager)
    override fun getCommunalThanks() = CommunalThanksPresenter()
    override fun getCalendar() = CalendarPresenter()
    override fun getDisabledNotifications() = DisabledNotificationsPresenter()
    override fun getInvalidatePolicy() = InvalidatePolicyPresenter()
    override fun getAddManualOrganization() = AddManualOrganizationPresenter(addOrganizationUseCase, dispatchers)
    /**
     * Shares addOrganizationUseCase with the manual organization presenter.
     */
    override fun getAddOrganization() = AddOrganizationPresenter(context.resources, searchOrganizationsUseCase, addOrganizationUseCase, fineSyncModel, analyticsManagerInstance, featureManager, dispatchers)
    override fun getOrganizationByCar() = GetOrganizationByCarPresenter()
    override fun getRemovedCar() = RemovedCarPresenter()
    override fun getRestoredCar() = RestoredCarPresenter()
    override fun getRestoredNotifications() = RestoredNotificationsPresenter()
    override fun getDisableNotifications() = DisableNotificationsPresenter()
    override fun getErrorDialog() = ErrorDialogPresenter()
    override fun getChooseCarDialog() = ChooseCarDialogPresenter()
    override fun getPayPolicy() = PayPolicyPresenter(analyticsManagerInstance)
    override fun getAddCarOrPolicy() = AddCarOrPolicyPresenter()
    override fun getShowcase() = ShowcasePresenter()
    override fun getAfterPaymentInfo() = AfterPaymentInfoPresenter()
    override fun getCollectEmail() = CollectEmailPresenter()
    override fun getOrderInfoPaid() = OrderInfoPaidPresenter()
    /**
     * Unlike the presenter getters around it, this returns one shared HcHandler.
     */
    override fun getHcHandler(): HcHandler = hcHandlerInstance
    override fun getFullscreenAddDlPopup() = FullscreenAddDlPopupPresenter()
    override fun getCustomBottomDialog() = CustomBottomDialogPresenter()
    override fun getSimplePopup() = SimplePopupPresenter()
    override fun getAddZalreToBottom() = AddZalreToBottomPresenter(context, remindAddStsUseCase)
    /**
     * Holds the same paymentModel and callToActionRepository as the success presenter.
     */
    override fun getPaymentPreSuccess() = PaymentPreSuccessPresenter(context.resources, paymentModel, analyticsManagerInstance, dispatchers, callToActionRepository, widgetSyncModel, bonusesSyncModel)
    override fun getPaymentGoogle() = PaymentGooglePresenter(paymentModel, analyticsManagerInstance, taxSyncModel, fineSyncModel, widgetSyncModel, getPaymentStatusAndFinishPaymentUseCase, router)
    override fun getTaxFeedback() = TaxFeedbackPresenter()
    override fun getTrustedWebView() = TrustedWebViewPresenter(notificationModelInstance, pushNotificationHelper, analyticsManagerInstance)
    override fun getNotificationSource(): NotificationSource = notificationSourceInstance
    /**
     * Reads okHttpClient on each call, whereas fileLoader kept the value it first read.
     */
    override fun getWebviewFiles() = WebviewFilesPresenter(context, okHttpClient, dispatchers)
    override fun getMeldetroFlow() = MeldetroFlowPresenter(apiService, stringProvider)
    override fun getMeldetroCalculation() = MeldetroCalculationPresenter(stringProvider)
    override fun getMeldetroMap() = MeldetroMapPresenter(apiService)
    override fun getGasStationsFilter() = GasStationsFilterPresenter()
    override fun getAddBankCardOnboarding() = AddBankCardOnboardingPresenter(cardsRepository, stringProvider)
    override fun getGasStationQuiz() = GasStationQuizPresenter()
    override fun getFilterGasStationScreen() = FilterGasStationScreenPresenter()
    override fun getMeldetroPaymentWebview() = MeldetroPaymentWebviewPresenter()
    override fun getNativePaymentInfo() = NativePaymentInfoPresenter()
    override fun getMeldetroPaymentType() = MeldetroPaymentTypePresenter(paymentTypesSource, stringProvider)
    override fun getMeldetroSbpBanks() = MeldetroSbpBanksPresenter(getSbpBanksUseCase)
    override fun getPaymentHistory() = PaymentHistoryPresenter()
    override fun getFuelingProcess() = FuelingProcessPresenter()
    override fun getFuelingSuccess() = FuelingSuccessPresenter()
    override fun getFuelingCancel() = FuelingCancelPresenter()
    override fun getFuelingError() = FuelingErrorPresenter()
    override fun getMeldetroProfile() = MeldetroProfilePresenter()
    override fun getMeldetroCards() = MeldetroCardsPresenter(paymentTypesSource, cardsRepository, stringProvider)
    override fun getMeldetroCardDetails() = MeldetroCardDetailsPresenter(apiService, stringProvider)
    override fun getGasStationColumn() = GasStationColumnPresenter()
    override fun getFuelType() = FuelTypePresenter(apiStatusLoader)
    override fun getFuelTypesInfo() = FuelTypesInfoPresenter()
    override fun getMeldetroCheckPayment() = MeldetroCheckPaymentPresenter()
    override fun getBeforePaymentInfo() = BeforePaymentInfoPresenter()
    /**
     * The user info source and email call are each made once, and only this presenter receives
     * them.
     */
    override fun getMeldetroEmailForm() = MeldetroEmailFormPresenter(meldetroUserInfoSource, meldetroUserEmailCall)
    override fun getPicassoInstance(): u_2 = picasso
    override fun getAnalyticsManager(): AnalyticsManager = analyticsManagerInstance
    /**
     * Shares crashlyticsManager, router and Moshi with the rest of the component.
     */
    override fun getActionHandler() = ActionHandlerPresenter(dispatchers, crashlyticsManager, router, moshi)
    /**
     * Returns the lazy router, so the first caller from anywhere builds it.
     */
    override fun getPaComponent(): Router = router
    /**
     * Comes from the same cicerone as the router.
     */
    override fun getNavigatorHolder(): NavigatorHolder = cicerone.navigatorHolder
    override fun getLocationSource(): LocationSource = locationSourceInstance

    /**
     * Private, so builder() is the only way to reach it and thus the only way to make a component.
     */
    private class Builder : PresenterComponent.Builder {
        /**
         * lateinit, so calling build before withContext throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        /**
         * Returns this same builder; calling it again replaces the stored context.
         */
        override fun withContext(appContext: Context): PresenterComponent.Builder = apply { context = appContext }

        /**
         * Each build makes a new component with its own lazy singletons, so two components never
         * share instances.
         */
        override fun build(): PresenterComponent = DaggerPresenterComponent(context)
    }

    companion object {
        /**
         * Returns a fresh Builder on every call, so builders never share a context.
         */
        fun builder(): PresenterComponent.Builder = Builder()
    }
}
