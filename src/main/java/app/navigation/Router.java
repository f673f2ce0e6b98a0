/*
 * Declares the navigation API: Router hands out one object per screen group through its getters
 * and adds back-stack calls, and each nested interface lists the open calls for its group. Six of
 * the nine groups carry an abstract Defaults class of static helpers. Each helper takes a
 * receiver, the arguments, an int mask and a trailing Object. Every set mask bit swaps the
 * matching argument for its default before the call is forwarded. Mask 1 is the first argument
 * after the receiver, 2 the second, 4 the third, doubling each time.
 */
package app.navigation;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.profile.menu.DocumentType;
import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.common.network.response.FullscreenStoriesResponse;
import ru.syredex.android.common.ui.photo.PhotoPagerFragment;
import ru.syredex.android.document.DocumentPresenter;
import ru.syredex.android.fines.OffenceType;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.fines.details.map.MapArgs;
import ru.syredex.android.fines.pager.FineTabItem;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity;
import ru.syredex.android.receipt.ReceiptActivity;
import ru.syredex.android.registration.RegistrationActivity;
import ru.syredex.android.registration.inner.car.sts.AddStsArgs;
import ru.syredex.android.registration.welcome.WelcomeFragment;
import ru.syredex.android.taxes.add.TaxDocType;
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment;
import ru.syredex.android.taxes.details.TaxDetailsArgs;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Getter names do not follow the returned types, so pick a getter by its return type.
 * getTaxScreens gives TaxDetailsScreens, getDetailsScreens gives RegistrationScreens and
 * getDocumentScreens gives MapScreens. getFineScreens gives PaymentScreens, getAddingFlow gives
 * TaxScreens, getArgsScreens gives BundleScreen and getFineListScreens gives EmptyScreens.
 */
public interface Router {

    TaxDetailsScreens getTaxScreens();

    RegistrationScreens getDetailsScreens();

    AddingScreens getAddingScreens();

    MapScreens getDocumentScreens();

    PaymentScreens getFineScreens();

    CoreScreens getCoreScreens();

    TaxScreens getAddingFlow();

    void clearBackStack();

    void closeCurrent();

    BundleScreen getArgsScreens();

    EmptyScreens getFineListScreens();

    /**
     * Takes a single ScreenResult instead of separate per-screen arguments.
     */
    void openScreen(ScreenResult screenResult);

    /**
     * Groups the calls for the map, offence, photo pager, fine info, share and receipt file
     * screens. It has no Defaults helper, so every argument must be supplied.
     */
    interface MapScreens {

        void openMap(@NotNull MapArgs mapArgs);

        void openOffence(long id, @NotNull OffenceType offenceType);

        void openOffenceDetails(long id, @NotNull OffenceType offenceType);

        /**
         * photos is a raw List, so its element type is not checked when compiling; page is a plain
         * int with no range enforced here.
         */
        void openPhotoPager(@NotNull List photos, int page, @NotNull PhotoPagerFragment.Type type);

        /**
         * Only infoType is marked non-null; kbm, strtTechInspection and fine carry no nullness
         * marker.
         */
        void openFineInfo(@NotNull InfoPresenter.InfoType infoType, String kbm, String strtTechInspection, Fine fine);

        void openFineShare(@NotNull String offense, @NotNull String infoProvider);

        /**
         * taxId is a primitive long and cannot be null, while docUuid and type are unannotated.
         */
        void openReceiptFile(long taxId, String docUuid, ReceiptActivity.FileType type);
    }

    /**
     * Payment screens: web payment and its result, the SBP confirm, payment, result and error
     * screens, and the two Bundle-driven GarbeRex screens.
     */
    interface PaymentScreens {

        /**
         * uinInfo may be null; the Defaults helper below fills it with null when mask bit 2 is
         * set.
         */
        void openPaymentWeb(@NotNull PaymentData paymentData, @Nullable UinInfoNumberData uinInfo);

        void openSbpConfirm(@NotNull SbpPaymentData sbpPaymentData, @NotNull String paymentCode, @NotNull String name);

        void openGarbeRex(@NotNull Bundle args);

        void openGarbeRexList(@NotNull Bundle args);

        void openSbpPayment(@NotNull SbpPaymentData sbpPaymentData, String uin, @Nullable String acquirerId);

        void openSbpPaymentResult(@NotNull SbpPaymentData sbpPaymentData, String uin, @Nullable String acquirerId);

        void openPaymentWebResult(@NotNull PaymentData paymentData, @Nullable UinInfoNumberData uinInfo);

        void openSbpPaymentError(@NotNull SbpPaymentData sbpPaymentData, @NotNull String paymentCode, @NotNull String name);

        abstract class PaymentScreensDefaults {

            /**
             * Only the second argument has a default: mask 2 sets uinInfoNumberData to null.
             * paymentData is forwarded as given whatever the mask holds, and mask 0 passes both
             * arguments through unchanged.
             */
            public static void openPaymentWebDefault(PaymentScreens paymentScreens, PaymentData paymentData, UinInfoNumberData uinInfoNumberData, int i, Object obj) {
                // Any non-null trailing argument throws before navigation, so callers must pass
                // null there.
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openPaymentWebFragment");
                }
                if ((i & 2) != 0) {
                    uinInfoNumberData = null;
                }
                paymentScreens.openPaymentWeb(paymentData, uinInfoNumberData);
            }
        }
    }

    /**
     * Core screens: webviews, main screen, menu, profile documents, notifications, settings,
     * calendar, QR scan, receipts, prepay, payment results, SBP, stories and scanner. Its Defaults
     * class holds nine helpers.
     */
    interface CoreScreens {

        void openWebview(@NotNull String link);

        void openFullscreenWebview(@NotNull String link);

        void openOnboardingWebview(@NotNull String link, @NotNull Bundle args);

        // Kotlin default-argument helpers: each set bit of the mask replaces that parameter with its default value.
        abstract class CoreScreensDefaults {

            /**
             * Mask 2 replaces the Bundle with the value returned by androidx.core.os.c_2.a(). The
             * link is forwarded unchanged because its bit is never checked.
             */
            public static void openOnboardingWebviewDefault(CoreScreens coreScreens, String str, Bundle bundle, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openOnboardingWebviewScreen");
                }
                if ((i & 2) != 0) {
                    bundle = androidx.core.os.c_2.a();
                }
                coreScreens.openOnboardingWebview(str, bundle);
            }

            /**
             * Here the Bundle is the first argument, so mask 1, not 2, triggers the
             * androidx.core.os.c_2.a() replacement.
             */
            public static void openMeldetroScreenDefault(CoreScreens coreScreens, Bundle bundle, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openMeldetroScreen");
                }
                if ((i & 1) != 0) {
                    bundle = androidx.core.os.c_2.a();
                }
                coreScreens.openMeldetroScreen(bundle);
            }

            /**
             * Defaults are null, false, false, false and true, in parameter order. For example,
             * mask 5 (1 + 4) opens the main screen with link null and checkRenbeLix false. It
             * keeps the given showFinesRegistration, openStsCode and checkRecurring.
             */
            public static void openMainScreenDefault(CoreScreens coreScreens, String str, boolean z, boolean z2, boolean z3, boolean z4, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openMainScreen");
                }
                // The openStsCode line tests == 0 with its branches swapped, which gives the same
                // rule as the others: the value is kept when bit 8 is clear and becomes false when
                // it is set. Only checkRecurring defaults to true.
                coreScreens.openMainScreen(
                        (i & 1) != 0 ? null : str,
                        (i & 2) != 0 ? false : z,
                        (i & 4) != 0 ? false : z2,
                        (i & 8) == 0 ? z3 : false,
                        (i & 16) != 0 ? true : z4
                );
            }

            /**
             * Only uinInfoNumberData, the sixth argument, has a default: mask 32 sets it to null.
             * The first five are forwarded unchanged for any mask, so mask 63 still passes the
             * given paymentData, paymentCode, timeout, link and message.
             */
            public static void openPaymentErrorScreenDefault(CoreScreens coreScreens, PaymentData paymentData, String str, Integer num, String str2, String str3, UinInfoNumberData uinInfoNumberData, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openPaymentErrorScreen");
                }
                coreScreens.openPaymentErrorScreen(
                        paymentData,
                        str,
                        num,
                        str2,
                        str3,
                        (i & 32) != 0 ? null : uinInfoNumberData
                );
            }

            /**
             * Two trailing arguments have defaults. Mask 256 (ninth argument) forces
             * isNotOpenCancelConfirm to false, and mask 512 (tenth) sets id to null. For example,
             * mask 768 calls openPrepayActivity with false and null there and leaves the first
             * eight arguments as given.
             */
            public static void openPrepayActivityDefault(CoreScreens coreScreens, DebtType debtType, List list, List list2, List list3, PaymentType paymentType, String str, String str2, GetPaymentInfoUseCase.PaymentInfoResult paymentInfoResult, boolean z, Long l, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openPrepayActivity");
                }
                // z2 starts at the default false and takes z only when bit 256 is clear, which is
                // the same mask rule written as an if.
                boolean z2 = false;
                if ((i & 256) == 0) {
                    z2 = z;
                }
                coreScreens.openPrepayActivity(debtType, list, list2, list3, paymentType, str, str2, paymentInfoResult, z2, (i & 512) != 0 ? null : l);
            }

            /**
             * Uses the same mask handling as openPrepayActivityDefault but forwards to
             * openPrepayActivityAndCloseCurrent. Changing the defaults in one helper without the
             * other makes the two entry points behave differently.
             */
            public static void openPrepayActivityAndCloseCurrentDefault(CoreScreens coreScreens, DebtType debtType, List list, List list2, List list3, PaymentType paymentType, String str, String str2, GetPaymentInfoUseCase.PaymentInfoResult paymentInfoResult, boolean z, Long l, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openPrepayActivityAndCloseCurrent");
                }
                boolean z2 = false;
                if ((i & 256) == 0) {
                    z2 = z;
                }
                coreScreens.openPrepayActivityAndCloseCurrent(debtType, list, list2, list3, paymentType, str, str2, paymentInfoResult, z2, (i & 512) != 0 ? null : l);
            }

            /**
             * The second to eighth arguments each have their own bit, 2 through 128. Bit 1 is
             * never tested, so documentType is always forwarded as given. For example, mask 18 (2
             * + 16) sends stsId as null and args from androidx.core.os.c_2.a(), keeping the other
             * values.
             */
            public static void openProfileDocumentDefault(CoreScreens coreScreens, DocumentType documentType, Long l, PaymentRecurringInfoResponse.BankCard bankCard, Long l2, Bundle bundle, Boolean bool, DebtType debtType, ProfileCommonDocumentActivity.FromScreen fromScreen, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openProfileDocument");
                }
                // args is @NotNull on openProfileDocument, so its default comes from
                // androidx.core.os.c_2.a() rather than null. fromScreen uses the == 0 form but
                // still becomes null only when bit 128 is set.
                coreScreens.openProfileDocument(
                        documentType,
                        (i & 2) != 0 ? null : l,
                        (i & 4) != 0 ? null : bankCard,
                        (i & 8) != 0 ? null : l2,
                        (i & 16) != 0 ? androidx.core.os.c_2.a() : bundle,
                        (i & 32) != 0 ? null : bool,
                        (i & 64) != 0 ? null : debtType,
                        (i & 128) == 0 ? fromScreen : null
                );
            }

            /**
             * Only the Uri, the third argument, has a default: mask 4 sets it to null. qrText and
             * hasFineFoto have no default and pass through.
             */
            public static void openQrScanDefault(CoreScreens coreScreens, String str, boolean z, Uri uri, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openQrScanScreen");
                }
                coreScreens.openQrScan(
                        str,
                        z,
                        (i & 4) != 0 ? null : uri
                );
            }

            /**
             * Mask 1 passes true for isSettikerSns, so the default turns the flag on rather than
             * off.
             */
            public static void openAppNotificationSettingsDefault(CoreScreens coreScreens, boolean z, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAppNotificationSettings");
                }
                coreScreens.openAppNotificationSettings((i & 1) != 0 ? true : z);
            }

            public static void openCalendarScreenDefault(CoreScreens coreScreens, Bundle bundle, Map map, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openCalendarScreen");
                }
                if ((i & 1) != 0) {
                    bundle = null;
                }
                coreScreens.openCalendarScreen(bundle, map);
            }
        }

        void openMeldetroScreen(@NotNull Bundle args);

        /**
         * link is the only nullable parameter. The four flags are primitives that must be passed,
         * and they take defaults only through openMainScreenDefault.
         */
        void openMainScreen(@Nullable String link, boolean showFinesRegistration, boolean checkRenbeLix, boolean openStsCode, boolean checkRecurring);

        void openMenu();

        void openProfileDocument(@NotNull DocumentType type, Long stsId, PaymentRecurringInfoResponse.BankCard recurringId, Long debtId, @NotNull Bundle args, Boolean isNewDocType, DebtType debtType, ProfileCommonDocumentActivity.FromScreen fromScreen);

        void openUserNotifications(@Nullable String args);

        void openNotificationSettings(boolean isSounds, @NotNull Bundle args);

        void openSettingsScreen(@Nullable String arg);

        void openCalendar(@NotNull String uin);

        void openCalendarScreen(@Nullable Bundle args, Map params);

        void openHibernationSettings(@NotNull Bundle args);

        /**
         * uri is optional; pass null when there is none, as openQrScanDefault does for mask 4.
         */
        void openQrScan(@NotNull String qrText, boolean hasFineFoto, @Nullable Uri uri);

        void openReceipt(@Nullable String arg, boolean openProfileDocuments);

        void openPrepayActivity(@NotNull DebtType pagerType, List table, List lshn, List strTexhniInspection, @NotNull PaymentType paymentType, String tabId, String fineTab, GetPaymentInfoUseCase.PaymentInfoResult info, boolean isNotOpenCancelConfirm, Long id);

        void openPrepayActivityAndCloseCurrent(@NotNull DebtType pagerType, List table, List lshn, List strTexhniInspection, @NotNull PaymentType paymentType, String tabId, String fineTab, GetPaymentInfoUseCase.PaymentInfoResult info, boolean isNotOpenCancelConfirm, Long id);

        void openRenbeLix(@NotNull UinInfoNumberData info, DebtType type);

        /**
         * openPaymentPreSuccess has identical parameters; both accept a null uinInfo and
         * paymentType but need a non-null paymentData.
         */
        void openPaymentSuccess(@NotNull PaymentData paymentData, String tipText, @Nullable UinInfoNumberData uinInfo, @Nullable PaymentType paymentType);

        void openPaymentPreSuccess(@NotNull PaymentData paymentData, String tipText, @Nullable UinInfoNumberData uinInfo, @Nullable PaymentType paymentType);

        void openPaymentErrorScreen(@NotNull PaymentData paymentData, String paymentCode, Integer errorTimeout, @NotNull String sbpLink, @Nullable String infoMessage, @Nullable UinInfoNumberData uinInfo);

        void openPaymentCard(@NotNull String uin, @Nullable String infoMessage, @NotNull String paymentCredentials);

        void openPhotos(@Nullable String arg);

        void openShare();

        void openSbpScreen(boolean isConsumedInsurance, @NotNull Bundle args);

        void openStories(@Nullable FullscreenStoriesResponse carr);

        void openDocument(String link, DocumentPresenter.Type col, String isParking);

        void openPrepayList(@NotNull List expiredPayDebts, @NotNull List uptoexpiredPayDebts, @NotNull PaymentType paymentType, @NotNull FineTabItem.Type type, long paymentInfoId, @NotNull String actionUrl);

        void openAppNotificationSettings(boolean isSettikerSns);

        void openScannerScreen();
    }

    /**
     * Adding screens for documents, organisations, the fine list, driver licences and car or STS
     * registration. Four of its eight methods have a Defaults helper.
     */
    interface AddingScreens {

        void openAdding(@NotNull DocumentType docType, @NotNull Bundle args, boolean isPhotoUploaded, boolean isFineOrCardRetrieved, Long taxpayerId, @Nullable String orgName, @Nullable Long orgId, boolean isComboAdding);

        void openGetOrganisationByCar(@NotNull RegistrationActivity.RegistrationMode registrationMode, boolean isSkipRegistration, long taxUserId, boolean noCarRegistrationScreens);

        /**
         * flowType is a boxed Long; openFineListDefault fills it from FineTabItem.Type.ALL when
         * mask bit 1 is set.
         */
        void openFineList(Long flowType, boolean openLastTab, boolean openEmptyScreen, boolean openFineListFromDeeplink);

        void openAddDriverLicense(@NotNull RegistrationActivity.RegistrationMode registrationMode, String stsCode, boolean isOrganization, boolean isClosePaymentScreen, Long defaultTaxUserId, boolean isKbmScreen);

        void openAddOrganization(boolean isPaymentScreen, Long taxUserId, String stsCode, String orgName, boolean openGetOrganization);

        void openAddCar(@NotNull AddStsArgs args);

        void openAddCarResult(@NotNull AddStsArgs args);

        void openAddStsResult(@NotNull AddStsArgs args);

        abstract class AddingScreensDefaults {

            /**
             * Bits 2, 4, 8, 16, 64 and 128 map to the second through eighth arguments, skipping
             * the sixth. Bit 32 is never tested, so orgName (str) is always forwarded as given,
             * like docType. For example, mask 6 sends args from androidx.core.os.c_2.a() and
             * isPhotoUploaded as false.
             */
            public static void openAddingDefault(AddingScreens addingScreens, DocumentType docType, Bundle bundle, boolean z, boolean z2, Long l, String str, Long l2, boolean z3, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAddingScreen");
                }
                addingScreens.openAdding(
                        docType,
                        (i & 2) != 0 ? androidx.core.os.c_2.a() : bundle,
                        (i & 4) != 0 ? false : z,
                        (i & 8) != 0 ? false : z2,
                        (i & 16) != 0 ? null : l,
                        str,
                        (i & 64) != 0 ? null : l2,
                        (i & 128) != 0 ? false : z3
                );
            }

            /**
             * Defaults start at the third argument. Masks 4 and 8 force the two flags to false, 16
             * nulls defaultTaxUserId and 32 forces isKbmScreen to false. mode and stsCode are
             * always forwarded.
             */
            public static void openAddDriverLicenseDefault(AddingScreens addingScreens, RegistrationActivity.RegistrationMode mode, String str, boolean z, boolean z2, Long l, boolean z3, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAddDriverLicenseScreen");
                }
                addingScreens.openAddDriverLicense(
                        mode,
                        str,
                        (i & 4) != 0 ? false : z,
                        (i & 8) != 0 ? false : z2,
                        (i & 16) != 0 ? null : l,
                        (i & 32) != 0 ? false : z3
                );
            }

            /**
             * Mask 1 replaces flowType with the boxed value of FineTabItem.Type.ALL.getValue().
             * The three flags have no defaults and pass through.
             */
            public static void openFineListDefault(AddingScreens addingScreens, Long l, boolean z, boolean z2, boolean z3, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openFineListScreen");
                }
                addingScreens.openFineList(
                        (i & 1) != 0 ? Long.valueOf(FineTabItem.Type.ALL.getValue()) : l,
                        z,
                        z2,
                        z3
                );
            }

            /**
             * Only the fourth argument has a default: mask 8 sets noCarRegistrationScreens to
             * false. taxUserId stays a primitive long.
             */
            public static void openGetOrganisationByCarDefault(AddingScreens addingScreens, RegistrationActivity.RegistrationMode registrationMode, boolean z, long j, boolean z2, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openGetOrganisationByCarFragment");
                }
                addingScreens.openGetOrganisationByCar(
                        registrationMode,
                        z,
                        j,
                        (i & 8) != 0 ? false : z2
                );
            }
        }
    }

    /**
     * Registration entry points by Args, by welcome type, by URL and by code; only
     * openRegistration has a default helper.
     */
    interface RegistrationScreens {

        void openRegistration(@NotNull RegistrationActivity.Companion.Args args);

        void openWelcome(@NotNull WelcomeFragment.WelcomeType entryPoint);

        void openRegistrationByUrl(@NotNull String arg);

        void openRegistrationByCode(@NotNull String code);

        abstract class RegistrationScreensDefaults {
            /**
             * Mask 1 swaps the given args for a new Args built with mask 31. Mask 31 sets all five
             * low bits, so each of its five fields takes its own default and the four nulls and
             * false passed in are ignored.
             */
            public static void openRegistrationDefault(RegistrationScreens registrationScreens, RegistrationActivity.Companion.Args args, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openRegistrationScreen");
                }
                if ((i & 1) != 0) {
                    args = new RegistrationActivity.Companion.Args(null, null, null, null, false, 31, null);
                }
                registrationScreens.openRegistration(args);
            }
        }
    }

    /**
     * Tax screens opened by UIN, by details UIN, by id, by offence or as the list, plus doc
     * adding, whose only argument may be omitted.
     */
    interface TaxScreens {

        void openTaxByUin(@NotNull String uin);

        void openTaxDetails(@NotNull String uin);

        void openAddingTaxDocs(TaxDocType taxDocType);

        void openTaxById(long id);

        void openTaxOffence(long id, @NotNull OffenceType offenceType);

        void openTaxList();

        abstract class TaxScreensDefaults {

            /**
             * Mask 1 sets taxDocType to null. openAddingTaxDocs has no nullness marker, so null
             * reaches the implementation as it is.
             */
            public static void openAddingTaxDocsDefault(TaxScreens taxScreens, TaxDocType taxDocType, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAddingTaxDocs");
                }
                if ((i & 1) != 0) {
                    taxDocType = null;
                }
                taxScreens.openAddingTaxDocs(taxDocType);
            }
        }
    }

    /**
     * Single-method group: open receives a Bundle with no nullness marker and has no default
     * helper.
     */
    interface BundleScreen {
        void open(Bundle bundle);
    }

    /**
     * Two tax detail screens; only openAddTaxDocsScreen has a default, built in the helper below.
     */
    interface TaxDetailsScreens {

        void openTaxDetailsScreen(@NotNull TaxDetailsArgs args);

        void openAddTaxDocsScreen(@NotNull AddTaxDocsFragment.Companion.AddTaxDocsArgs args);

        abstract class TaxDetailsScreensDefaults {
            /**
             * Bit 1 builds AddTaxDocsArgs with all four fields defaulted, through the constructor
             * that Kotlin adds when every parameter has a default.
             */
            public static void openAddTaxDocsScreenDefault(TaxDetailsScreens taxDetailsScreens, AddTaxDocsFragment.Companion.AddTaxDocsArgs addTaxDocsArgs, int i, Object obj) {
                // As in the other helpers, a non-null final argument throws before any navigation
                // happens.
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openAddTaxDocsScreen");
                }
                if ((i & 1) != 0) {
                    addTaxDocsArgs = new AddTaxDocsFragment.Companion.AddTaxDocsArgs();
                }
                taxDetailsScreens.openAddTaxDocsScreen(addTaxDocsArgs);
            }
        }
    }

    interface EmptyScreens {

        void openEmpty();

    }
}
