/*
 * Declares how screens get their presenters and the app-wide services around them. A Builder takes
 * a Context, build() returns the component, and callers then read each dependency through a getter
 * with no arguments. The interface only declares these accessors, so the implementation decides
 * which object comes back and whether repeated calls share an instance. Service accessors come
 * first, then presenters roughly grouped by feature. A few more service getters sit among and
 * after the presenters. Because several simple names are close or similar, the imported package is
 * what identifies each returned type.
 */
package app.presenter.di;

import json.MoshiConverter;

import app.navigation.Router;

import support.SupportDeps;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.u_2;

import ru.syredex.android.calendar.screen.calendar.CalendarPresenter;
import ru.syredex.android.carbox.meldetro.MeldetroFlowPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.info.AfterPaymentInfoPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.process.FuelingProcessPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.success.FuelingSuccessPresenter;
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormPresenter;
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter;
import ru.syredex.android.carbox.meldetro.before_payment.column.GasStationColumnPresenter;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypePresenter;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.info.FuelTypesInfoPresenter;
import ru.syredex.android.carbox.meldetro.before_payment.info.BeforePaymentInfoPresenter;
import ru.syredex.android.carbox.meldetro.map.MeldetroMapPresenter;
import ru.syredex.android.carbox.meldetro.map.GasStationsFilterPresenter;
import ru.syredex.android.carbox.meldetro.map.filter.screen.FilterGasStationScreenPresenter;
import ru.syredex.android.carbox.meldetro.map.quiz.GasStationQuizPresenter;
import ru.syredex.android.carbox.meldetro.onboard.card.AddBankCardOnboardingPresenter;
import ru.syredex.android.carbox.meldetro.payment.check.MeldetroCheckPaymentPresenter;
import ru.syredex.android.carbox.meldetro.payment.history.PaymentHistoryPresenter;
import ru.syredex.android.carbox.meldetro.payment.history.details.PaymentDetailsPresenter;
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.MeldetroSbpBanksPresenter;
import ru.syredex.android.carbox.meldetro.payment.types.MeldetroPaymentTypePresenter;
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentWebviewPresenter;
import ru.syredex.android.carbox.meldetro.profile.MeldetroProfilePresenter;
import ru.syredex.android.carbox.meldetro.profile.cards.MeldetroCardsPresenter;
import ru.syredex.android.carbox.meldetro.profile.cards.details.MeldetroCardDetailsPresenter;
import ru.syredex.android.carbox.main.ShowcasePresenter;
import ru.syredex.android.common.contact.ContactFormPresenter;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.location.permission.GeoLocationPermissionPresenter;
import ru.syredex.android.common.notification.NotificationModel;
import ru.syredex.android.common.notification.NotificationProcessor;
import ru.syredex.android.common.onboarding.OnboardingWebviewPresenter;
import ru.syredex.android.common.promo.PromoDataPresenter;
import ru.syredex.android.common.quiz.dialog.QuizPresenter;
import ru.syredex.android.common.ui.activity.TrustedWebViewPresenter;
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataPresenter;
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataPresenter;
import ru.syredex.android.common.ui.fragment.configurable.BaseConfigurablePresenter;
import ru.syredex.android.common.ui.photo.PhotoPagerPresenter;
import ru.syredex.android.common.ui.webview.FullscreenWebViewPresenter;
import ru.syredex.android.communal.CommunalPresenter;
import ru.syredex.android.communal.thanks.CommunalThanksPresenter;
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter;
import ru.syredex.android.deeplink.DeepLinkPresenter;
import ru.syredex.android.document.DocumentPresenter;
import ru.syredex.android.feed.FeedPresenter;
import ru.syredex.android.feed.notifications.user.UserNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications.DisabledNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.OsagoInfoPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.removedcar.RemovedCarPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.restoredcar.RestoredCarPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter;
import ru.syredex.android.fines.details.FineDetailsPresenter;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.fines.details.info.inner.order.paid.OrderInfoPaidPresenter;
import ru.syredex.android.fines.details.info.inner.partial.PartialFineInfoPresenter;
import ru.syredex.android.fines.details.map.MapPresenter;
import ru.syredex.android.fines.list.FinesListPresenter;
import ru.syredex.android.fines.list.dialog.HasNotMyFinePresenter;
import ru.syredex.android.fines.move.MoveToPaidPresenter;
import ru.syredex.android.fines.pager.FinesPagerPresenter;
import ru.syredex.android.help.HelpPresenter;
import ru.syredex.android.main.MainActivityPresenter;
import ru.syredex.android.main.MainFragmentPresenter;
import ru.syredex.android.main.dialog.ReviewBottomDialogPresenter;
import ru.syredex.android.main.popup.CustomBottomDialogPresenter;
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter;
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter;
import ru.syredex.android.osago.AddCarOrPolicyPresenter;
import ru.syredex.android.osago.ChooseCarDialogPresenter;
import ru.syredex.android.osago.policy.ShowPolicyPresenter;
import ru.syredex.android.osago.policy.add.AddOsagoPolicyPresenter;
import ru.syredex.android.osago.policy.info.OsagoPhotoPresenter;
import ru.syredex.android.osago.policy.info.OsagoPolicyInfoPresenter;
import ru.syredex.android.osago.settings.OsagoWidgetSettingsPresenter;
import ru.syredex.android.payment.cancel.PaymentCancelPresenter;
import ru.syredex.android.payment.error.PaymentErrorPresenter;
import ru.syredex.android.payment.googlepay.PaymentGooglePresenter;
import ru.syredex.android.payment.nativePayment.NativePaymentPresenter;
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfoPresenter;
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter;
import ru.syredex.android.payment.sbp.PaymentSbpPresenter;
import ru.syredex.android.payment.success.PaymentSuccessPresenter;
import ru.syredex.android.payment.web.PaymentWebPresenter;
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter;
import ru.syredex.android.policy.status.PayPolicyPresenter;
import ru.syredex.android.prepay.PrepayPresenter;
import ru.syredex.android.prepay.container.PrepayContainerPresenter;
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter;
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter;
import ru.syredex.android.prepay.paymethod.sbp.SelectGarbeRexPresenter;
import ru.syredex.android.prepay.web.PrepayWebPresenter;
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter;
import ru.syredex.android.profile.dl.ProfileDlPresenter;
import ru.syredex.android.profile.grz.AddOnlyGrzPresenter;
import ru.syredex.android.profile.inn.ProfileInnPresenter;
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter;
import ru.syredex.android.profile.passport.ProfilePassportPresenter;
import ru.syredex.android.profile.snils.ProfileSnilsPresenter;
import ru.syredex.android.profile.sts.AddOnlyStsPresenter;
import ru.syredex.android.profile.top.ProfileMenuPresenter;
import ru.syredex.android.profile.top.ProfilePresenter;
import ru.syredex.android.profile.top.adding.AddingPresenter;
import ru.syredex.android.profile.top.bottomadding.ProfileBottomAddingPresenter;
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter;
import ru.syredex.android.profile.transport.ProfileTransportPresenter;
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter;
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter;
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter;
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter;
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter;
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter;
import ru.syredex.android.profile.transport.sts.address.AddressPresenter;
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter;
import ru.syredex.android.receipt.ReceiptPresenter;
import ru.syredex.android.registration.RegistrationPresenter;
import ru.syredex.android.registration.after.WebViewAfterRegistrationPresenter;
import ru.syredex.android.registration.before.WebViewBeforeRegistrationPresenter;
import ru.syredex.android.registration.inner.car.grz.BranoRaPresenter;
import ru.syredex.android.registration.inner.car.sts.AddStsPresenter;
import ru.syredex.android.registration.inner.car.sts.check.CheckStsPresenter;
import ru.syredex.android.registration.inner.car.sts.remind.AddZalreToBottomPresenter;
import ru.syredex.android.registration.inner.dl.AddDlPresenter;
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter;
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter;
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarPresenter;
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter;
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter;
import ru.syredex.android.registration.inner.transfer.UserTransferPresenter;
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessPresenter;
import ru.syredex.android.registration.welcome.WelcomePresenter;
import ru.syredex.android.settings.SettingsPresenter;
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter;
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter;
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter;
import ru.syredex.android.settings.email.CollectEmailPresenter;
import ru.syredex.android.settings.notification.SettingsNotificationPresenter;
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter;
import ru.syredex.android.splash.SplashPresenter;
import ru.syredex.android.lanvetia.FullscreenStoriesPresenter;
import ru.syredex.android.lanvetia.pager.FullscreenStoryPresenter;
import ru.syredex.android.support.SupportPresenter;
import ru.syredex.android.taxes.about.AboutTaxesPresenter;
import ru.syredex.android.taxes.add.combo.AddTaxDocsPresenter;
import ru.syredex.android.taxes.add.inn.AddInnPresenter;
import ru.syredex.android.taxes.add.passport.AddPassportPresenter;
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter;
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter;
import ru.syredex.android.taxes.add.uin.AddByUinPresenter;
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter;
import ru.syredex.android.taxes.details.TaxDetailsPresenter;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;
import ru.syredex.android.taxes.details.partialtaxpay.PartialTaxPayPresenter;
import ru.syredex.android.taxes.details.partialtaxpayinfo.PartialTaxPayInfoPresenter;
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter;
import ru.syredex.android.taxes.feedback.TaxFeedbackPresenter;
import ru.syredex.android.taxes.list.TaxesListPresenter;
import ru.syredex.android.taxes.sydavan.landing.SydavanLandingPresenter;
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInPresenter;
import ru.syredex.android.taxes.sydavan.signin.registration.SydavanRegistrationPresenter;
import ru.syredex.android.taxes.pager.TaxesPagerPresenter;
import ru.syredex.android.taxes.root.TaxesPresenter;
import ru.syredex.android.uin.RenbeLixPresenter;
import ru.syredex.android.uin.container.RenbeLixContainerPresenter;
import ru.syredex.android.uin.find.RenbeLixFindPresenter;
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter;
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter;
import ru.syredex.android.uin.second.SecondRenbeLixPresenter;
import ru.syredex.android.webview.WebViewFeaturePresenter;
import ru.syredex.android.webview.actionhandler.ActionHandlerPresenter;
import ru.syredex.android.webview.files.WebviewFilesPresenter;
import activities.HcHandler;
import analytics.AnalyticsManager;
import widget.WidgetSyncModel;
import core.U1Component;
import shared.QaComponent;
import location.LocationSource;
import services.OaComponent;
import services.OaProvider;
import features.FaComponent;
import features.FaPrimaryComponent;
import features.FaProvider;
import ru.syredex.android.common.notification.NotificationSource;

/**
 * Application-wide component that exposes the presenters and the shared
 * dependencies used by screens to obtain their presenters.
 */
public interface PresenterComponent {

    /**
     * Two-step construction: withContext returns a Builder, so it chains straight into build(), as
     * in builder.withContext(ctx).build().
     */
    interface Builder {
        /**
         * Takes the Context before build(). The parameter is named appContext, which marks the
         * application-level Context as the expected argument.
         */
        Builder withContext(Context appContext);
        /**
         * Ends the chain started by withContext and returns the component whose getters make up
         * the rest of this interface.
         */
        PresenterComponent build();
    }

    /**
     * Context accessor for code that holds the component but no Context of its own. withContext is
     * the component's only declared input of this type.
     */
    Context getContext();

    /**
     * NotificationProcessor and NotificationModel, both from common.notification, are exposed side
     * by side. NotificationSource from the same package is fetched separately through
     * getNotificationSource, further down.
     */
    NotificationProcessor getNotificationProcessor();

    NotificationModel getNotificationModel();

    /**
     * Returns Application.ActivityLifecycleCallbacks, the Android callback type that an
     * Application can pass to registerActivityLifecycleCallbacks to hear about each Activity's
     * lifecycle events.
     */
    Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks();

    /**
     * This is the same MoshiConverter type that PrimaryComponentProvider and
     * SecondaryComponentProvider take as their second injected source when building AutoPaymentApi
     * and ApiService.
     */
    MoshiConverter getMoshiConverter();

    /**
     * The getter is named getRbComponent but returns WidgetSyncModel from the widget package. Look
     * up this name when a WidgetSyncModel is needed.
     */
    WidgetSyncModel getRbComponent();

    /**
     * getFaPrimary returns FaPrimaryComponent, getFaSecondary returns FaComponent, and
     * getFaProvider returns FaProvider, all from features. The ComponentModule method also called
     * getFaSecondary, used by SecondaryComponentProvider, takes arguments and returns ApiService,
     * so it is a different method.
     */
    FaPrimaryComponent getFaPrimary();

    FaComponent getFaSecondary();

    FaProvider getFaProvider();

    /**
     * OaComponent and OaProvider both come from the services package and are exposed as a pair,
     * like the features accessors above.
     */
    OaComponent getOaComponent();

    OaProvider getOaProvider();

    QaComponent getQaComponent();

    /**
     * The return type is written fully qualified as platform.KaComponent because the file has no
     * import for it. Renaming that package means editing this line directly.
     */
    platform.KaComponent getKaComponent();

    /**
     * U1Component comes from the core package, which is separate from the u1 package that supplies
     * NavigatorHolder for getNavigatorHolder.
     */
    U1Component getU1Component();

    Database getDatabase();

    /**
     * SupportDeps comes from the support package. getSupport later returns SupportPresenter from
     * ru.syredex.android.support, a separate type.
     */
    SupportDeps getSupportDeps();

    /**
     * From here on the getters mostly return presenters, one per imported presenter type. They
     * take no arguments, so any screen-specific input has to reach a presenter after it is
     * obtained.
     */
    QuizPresenter getQuiz();

    /**
     * GeoLocationPermissionPresenter is from common.location.permission. The LocationSource getter
     * at the end of the interface comes from the location package.
     */
    GeoLocationPermissionPresenter getGeoLocationPermission();

    SplashPresenter getSplash();

    PromoDataPresenter getPromoData();

    /**
     * BaseConfigurablePresenter comes from common.ui.fragment.configurable, while
     * ScreenConfigPresenter, two lines down, comes from configurablefeatures.
     */
    BaseConfigurablePresenter getBaseConfigurable();

    /**
     * MainActivityPresenter and MainFragmentPresenter both come from the main package.
     */
    MainActivityPresenter getMainActivity();

    ScreenConfigPresenter getScreenConfig();

    MainFragmentPresenter getMainFragment();

    OnboardingWebviewPresenter getOnboardingWebview();

    /**
     * Fines group: list, pager, details, partial-fine info and the details info screen follow each
     * other here. getMoveToPaid, getHasNotMyFine and getOrderInfoPaid also return types from the
     * fines tree but are declared elsewhere.
     */
    FinesListPresenter getFinesList();

    FinesPagerPresenter getFinesPager();

    FineDetailsPresenter getFineDetails();

    PartialFineInfoPresenter getPartialFineInfo();

    /**
     * Returns the InfoPresenter from fines.details.info. The other imported types ending in
     * InfoPresenter, such as OsagoInfo and AfterPaymentInfo, have their own getters.
     */
    InfoPresenter getInfo();

    /**
     * This MapPresenter belongs to fines.details.map. The fuel station map uses getMeldetroMap.
     */
    MapPresenter getMap();

    /**
     * MoveToPaidPresenter comes from fines.move. The taxes counterpart is MoveToPaidTaxPresenter,
     * returned by getMoveToPaidTax.
     */
    MoveToPaidPresenter getMoveToPaid();

    /**
     * RenbeLixPresenter comes from the uin package. Its container, pager, find, second and QR-scan
     * presenters are grouped later, from getRenbeLixContainer to getRenbeLixQrScan.
     */
    RenbeLixPresenter getRenbeLix();

    /**
     * FullscreenWebViewPresenter comes from common.ui.webview. Other web-view presenters have
     * their own getters: getOnboardingWebview, getWebViewFeature, getTrustedWebView,
     * getWebviewFiles, and the registration, payment and prepay web screens.
     */
    FullscreenWebViewPresenter getFullscreenWebView();

    /**
     * Registration group: the registration root, welcome, the pre-registration web view and the
     * fines step. The car, DL, transfer and organization steps from registration.inner appear
     * below and further down.
     */
    RegistrationPresenter getRegistration();

    WelcomePresenter getWelcome();

    WebViewBeforeRegistrationPresenter getWebViewBeforeRegistration();

    FinesRegistrationPresenter getFinesRegistration();

    /**
     * AddStsPresenter and BranoRaPresenter come from registration.inner.car. The profile-side
     * counterparts are getAddOnlySts and getAddOnlyGrz.
     */
    AddStsPresenter getAddSts();

    AddDlPresenter getAddDl();

    UserTransferPresenter getUserTransfer();

    /**
     * AddInn, AddSnils and AddPassport are imported from taxes.add even though they sit among the
     * registration getters. The profile package has its own ProfileInn, ProfileSnils and
     * ProfilePassport getters.
     */
    AddInnPresenter getAddInn();

    AddSnilsPresenter getAddSnils();

    AddPassportPresenter getAddPassport();

    BranoRaPresenter getBranoRa();

    /**
     * CheckStsPresenter comes from registration.inner.car.sts.check. AddZalreToBottomPresenter,
     * from the same sts subtree, is returned by getAddZalreToBottom.
     */
    CheckStsPresenter getCheckSts();

    FinesPreloadPresenter getFinesPreload();

    AddOnlyGrzPresenter getAddOnlyGrz();

    AddOnlyStsPresenter getAddOnlySts();

    /**
     * NotEnoughData and IncorrectData are the two dialog presenters under common.ui.dialog.
     */
    NotEnoughDataPresenter getNotEnoughData();

    IncorrectDataPresenter getIncorrectData();

    WebViewAfterRegistrationPresenter getWebViewAfterRegistration();

    SupportPresenter getSupport();

    DocumentPresenter getDocument();

    PhotoPagerPresenter getPhotoPager();

    HelpPresenter getHelp();

    ContactFormPresenter getContactForm();

    HasNotMyFinePresenter getHasNotMyFine();

    /**
     * OsagoInfoPresenter is imported from feed.osagonotifications.dialogs.info, not from the osago
     * package. The same info package also provides DisableNotificationsPresenter, returned by
     * getDisableNotifications.
     */
    OsagoInfoPresenter getOsagoInfo();

    OsagoWidgetSettingsPresenter getOsagoWidgetSettings();

    /**
     * Payment result group from the payment package: web, success, error and cancel. The
     * pre-success, Google Pay, SBP and native payment presenters from that tree are declared
     * elsewhere, and the fueling success, cancel and error presenters are separate types.
     */
    PaymentWebPresenter getPaymentWeb();

    PaymentSuccessPresenter getPaymentSuccess();

    PaymentErrorPresenter getPaymentError();

    PaymentCancelPresenter getPaymentCancel();

    /**
     * ProfileMenuPresenter and ProfilePresenter both come from profile.top, and getProfile sits a
     * few lines lower.
     */
    ProfileMenuPresenter getProfileMenu();

    /**
     * TransportBottomMenuPresenter comes from profile.transport.dialog.menu, and
     * AttachStsToOrganizationPresenter from profile.transport.dialog.
     */
    TransportBottomMenuPresenter getTransportBottomMenu();

    /**
     * ReviewBottomDialogPresenter comes from main.dialog, while getCustomBottomDialog returns a
     * presenter from main.popup. The two bottom dialogs are different types.
     */
    ReviewBottomDialogPresenter getReviewBottomDialog();

    AttachStsToOrganizationPresenter getAttachStsToOrganization();

    ProfilePresenter getProfile();

    ProfilePtsPresenter getProfilePts();

    AddingPresenter getAdding();

    /**
     * AddPolicyFormCarPresenter comes from policy.add.car, a separate tree from the osago.policy
     * presenters such as AddOsagoPolicyPresenter.
     */
    AddPolicyFormCarPresenter getAddPolicyFormCar();

    ProfileBankCardPresenter getProfileBankCard();

    /**
     * PaymentSbpPresenter comes from payment.sbp. SBP bank choice is split between
     * getSelectGarbeRex in prepay and getMeldetroSbpBanks in the fuel flow.
     */
    PaymentSbpPresenter getPaymentSbp();

    ProfileOrganizationPresenter getProfileOrganization();

    ProfileInnPresenter getProfileInn();

    ProfileSnilsPresenter getProfileSnils();

    ProfileDlPresenter getProfileDl();

    ProfileDcPresenter getProfileDc();

    ProfileStsPresenter getProfileSts();

    ProfileCommonDocumentPresenter getProfileCommonDocument();

    ProfileTransportPresenter getProfileTransport();

    /**
     * PaymentDetailsPresenter comes from the fuel payment history package
     * carbox.meldetro.payment.history.details and pairs with getPaymentHistory. It does not belong
     * to the profile getters around it.
     */
    PaymentDetailsPresenter getPaymentDetails();

    ProfileBottomAddingPresenter getProfileBottomAdding();

    /**
     * ShowPolicyPresenter comes from osago.policy, while PolicyEditingPresenter below comes from
     * profile.transport.policy.edit, so policy screens span both trees.
     */
    ShowPolicyPresenter getShowPolicy();

    WebViewFeaturePresenter getWebViewFeature();

    NativePaymentPresenter getNativePayment();

    PolicyEditingPresenter getPolicyEditing();

    OsagoPolicyInfoPresenter getOsagoPolicyInfo();

    OsagoPhotoPresenter getOsagoPhoto();

    AddOsagoPolicyPresenter getAddOsagoPolicy();

    /**
     * Prepay group: the prepay presenter, its container and its web screen. The dialog and
     * pay-method presenters from the prepay tree (ConfirmBigSumPayment, SelectPayMethod,
     * SelectGarbeRex) come later.
     */
    PrepayPresenter getPrepay();

    PrepayContainerPresenter getPrepayContainer();

    PrepayWebPresenter getPrepayWeb();

    /**
     * Taxes group starts with the root, pager and list. Taxes presenters continue through
     * getMoveToPaidTax, with profile, story and prepay getters interleaved, and getTaxFeedback is
     * declared much later.
     */
    TaxesPresenter getTaxes();

    TaxesPagerPresenter getTaxesPager();

    TaxesListPresenter getTaxesList();

    ProfilePassportPresenter getProfilePassport();

    TaxDetailsPresenter getTaxDetails();

    AddTaxDocsPresenter getAddTaxDocs();

    TaxesWelcomeTabPresenter getTaxesWelcomeTab();

    AboutTaxesPresenter getAboutTaxes();

    PartialTaxPayPresenter getPartialTaxPay();

    ShowHiddenInnsPresenter getShowHiddenInns();

    AddByUinPresenter getAddByUin();

    /**
     * FullscreenStoriesPresenter and FullscreenStoryPresenter come from the lanvetia package and
     * its pager subpackage. They sit inside the taxes run but are not taxes types.
     */
    FullscreenStoriesPresenter getFullscreenStories();

    FullscreenStoryPresenter getFullscreenStory();

    AboutTaxStatusPresenter getAboutTaxStatus();

    /**
     * The Sydavan landing, sign-in, and the registration nested under sign-in all come from
     * taxes.sydavan.
     */
    SydavanLandingPresenter getSydavanLanding();

    SydavanSignInPresenter getSydavanSignIn();

    SydavanRegistrationPresenter getSydavanRegistration();

    ConfirmBigSumPaymentPresenter getConfirmBigSumPayment();

    PartialTaxPayInfoPresenter getPartialTaxPayInfo();

    MoveToPaidTaxPresenter getMoveToPaidTax();

    SelectPayMethodPresenter getSelectPayMethod();

    SelectGarbeRexPresenter getSelectGarbeRex();

    /**
     * ChooseModelPresenter and AddressPresenter both come from profile.transport.sts, under its
     * model and address subpackages.
     */
    ChooseModelPresenter getChooseModel();

    AddressPresenter getAddress();

    /**
     * Settings group: the settings root, then user notifications (imported from
     * feed.notifications.user), then the auto-payment, user-transfer and notification settings
     * presenters.
     */
    SettingsPresenter getSettings();

    UserNotificationsPresenter getUserNotifications();

    SettingsAutoPaymentPresenter getSettingsAutoPayment();

    SettingsAutoPaymentDetailsPresenter getSettingsAutoPaymentDetails();

    SettingsAutoPaymentRegistrationPresenter getSettingsAutoPaymentRegistration();

    SettingsUserTransferPresenter getSettingsUserTransfer();

    SettingsNotificationPresenter getSettingsNotification();

    FeedPresenter getFeed();

    DeepLinkPresenter getDeepLink();

    /**
     * UserTransferProcessPresenter comes from registration.inner.transfer.process and pairs with
     * getUserTransfer. SettingsUserTransferPresenter is the separate settings-side type.
     */
    UserTransferProcessPresenter getUserTransferProcess();

    RenbeLixContainerPresenter getRenbeLixContainer();

    RenbeLixPagerPresenter getRenbeLixPager();

    RenbeLixFindPresenter getRenbeLixFind();

    SecondRenbeLixPresenter getSecondRenbeLix();

    RenbeLixQrScanPresenter getRenbeLixQrScan();

    ReceiptPresenter getReceipt();

    CommunalPresenter getCommunal();

    CommunalThanksPresenter getCommunalThanks();

    CalendarPresenter getCalendar();

    /**
     * OSAGO notification dialogs from feed.osagonotifications.dialogs: disabled notifications and
     * invalidate policy here, then, after the organization getters, removed car, restored car,
     * restored notifications, disable notifications and error.
     */
    DisabledNotificationsPresenter getDisabledNotifications();

    InvalidatePolicyPresenter getInvalidatePolicy();

    /**
     * Organization registration from registration.inner.organization: manual entry, the add screen
     * and lookup by car. getOrganizationByCar drops the Get prefix of its
     * GetOrganizationByCarPresenter type.
     */
    AddManualOrganizationPresenter getAddManualOrganization();

    AddOrganizationPresenter getAddOrganization();

    GetOrganizationByCarPresenter getOrganizationByCar();

    RemovedCarPresenter getRemovedCar();

    RestoredCarPresenter getRestoredCar();

    RestoredNotificationsPresenter getRestoredNotifications();

    DisableNotificationsPresenter getDisableNotifications();

    ErrorDialogPresenter getErrorDialog();

    /**
     * ChooseCarDialogPresenter and AddCarOrPolicyPresenter come from osago, while
     * PayPolicyPresenter between them comes from policy.status.
     */
    ChooseCarDialogPresenter getChooseCarDialog();

    PayPolicyPresenter getPayPolicy();

    AddCarOrPolicyPresenter getAddCarOrPolicy();

    /**
     * ShowcasePresenter is imported from carbox.main, not from the main package used by
     * getMainActivity and getMainFragment.
     */
    ShowcasePresenter getShowcase();

    /**
     * AfterPaymentInfoPresenter comes from carbox.meldetro.after_payment.info, so it belongs with
     * the fuel flow even though it is declared before getMeldetroFlow.
     */
    AfterPaymentInfoPresenter getAfterPaymentInfo();

    /**
     * CollectEmailPresenter comes from settings.email. The fuel receipt email form is
     * getMeldetroEmailForm.
     */
    CollectEmailPresenter getCollectEmail();

    OrderInfoPaidPresenter getOrderInfoPaid();

    /**
     * HcHandler, from the activities package, is a non-presenter accessor placed among the
     * presenter getters.
     */
    HcHandler getHcHandler();

    /**
     * Popup presenters: the fullscreen DL popup and the simple popup come from main.popup.v2
     * content packages, and CustomBottomDialogPresenter comes from main.popup itself.
     */
    FullscreenAddDlPopupPresenter getFullscreenAddDlPopup();

    CustomBottomDialogPresenter getCustomBottomDialog();

    SimplePopupPresenter getSimplePopup();

    AddZalreToBottomPresenter getAddZalreToBottom();

    /**
     * PaymentPreSuccessPresenter and PaymentGooglePresenter join the payment result group above
     * with the pre-success and Google Pay screens.
     */
    PaymentPreSuccessPresenter getPaymentPreSuccess();

    PaymentGooglePresenter getPaymentGoogle();

    TaxFeedbackPresenter getTaxFeedback();

    /**
     * TrustedWebViewPresenter comes from common.ui.activity rather than from a webview package.
     */
    TrustedWebViewPresenter getTrustedWebView();

    NotificationSource getNotificationSource();

    /**
     * WebviewFilesPresenter comes from webview.files, in the same webview tree as
     * WebViewFeaturePresenter and ActionHandlerPresenter.
     */
    WebviewFilesPresenter getWebviewFiles();

    /**
     * From here through getMeldetroEmailForm, the types come from carbox.meldetro. The exception
     * is getNativePaymentInfo.
     */
    MeldetroFlowPresenter getMeldetroFlow();

    MeldetroCalculationPresenter getMeldetroCalculation();

    /**
     * MeldetroMapPresenter and GasStationsFilterPresenter both come from carbox.meldetro.map.
     * GasStationQuizPresenter and FilterGasStationScreenPresenter come from its quiz and
     * filter.screen subpackages.
     */
    MeldetroMapPresenter getMeldetroMap();

    GasStationsFilterPresenter getGasStationsFilter();

    AddBankCardOnboardingPresenter getAddBankCardOnboarding();

    GasStationQuizPresenter getGasStationQuiz();

    FilterGasStationScreenPresenter getFilterGasStationScreen();

    /**
     * Fuel payment screens: the payment web view, payment type and SBP banks, then the payment
     * history list.
     */
    MeldetroPaymentWebviewPresenter getMeldetroPaymentWebview();

    NativePaymentInfoPresenter getNativePaymentInfo();

    MeldetroPaymentTypePresenter getMeldetroPaymentType();

    MeldetroSbpBanksPresenter getMeldetroSbpBanks();

    PaymentHistoryPresenter getPaymentHistory();

    /**
     * Fueling states after payment from carbox.meldetro.after_payment: process, success, cancel
     * and error.
     */
    FuelingProcessPresenter getFuelingProcess();

    FuelingSuccessPresenter getFuelingSuccess();

    FuelingCancelPresenter getFuelingCancel();

    FuelingErrorPresenter getFuelingError();

    /**
     * Fuel profile screens from carbox.meldetro.profile: the profile, the cards list and card
     * details.
     */
    MeldetroProfilePresenter getMeldetroProfile();

    MeldetroCardsPresenter getMeldetroCards();

    MeldetroCardDetailsPresenter getMeldetroCardDetails();

    /**
     * Before-payment steps from carbox.meldetro.before_payment: column choice, fuel type and its
     * info screen. Calculation is fetched earlier through getMeldetroCalculation.
     */
    GasStationColumnPresenter getGasStationColumn();

    FuelTypePresenter getFuelType();

    FuelTypesInfoPresenter getFuelTypesInfo();

    MeldetroCheckPaymentPresenter getMeldetroCheckPayment();

    BeforePaymentInfoPresenter getBeforePaymentInfo();

    MeldetroEmailFormPresenter getMeldetroEmailForm();

    /**
     * The closing accessors are services rather than screens, except getActionHandler. This one's
     * return type is imported from the com.squareup.picasso package.
     */
    u_2 getPicassoInstance();

    AnalyticsManager getAnalyticsManager();

    ActionHandlerPresenter getActionHandler();

    /**
     * Named getPaComponent but returns Router from app.navigation, so search by the Router type to
     * find it.
     */
    Router getPaComponent();

    /**
     * NavigatorHolder is written with its fully qualified u1 name because the file has no import
     * for it.
     */
    u1.NavigatorHolder getNavigatorHolder();

    LocationSource getLocationSource();
}
