/*
 * Maps each screen identifier to a fixed lowercase string key through getValue, and exposes all
 * constants as a cached EnumEntries list. The list is built once from values() when the enum is
 * initialised. getEntries therefore returns the same object on every call, in declaration order.
 */
package app.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum ScreenId {
    @NotNull
    SCREEN_ID_ADD_TAX_DOCS("add_tax_docs"),
    @NotNull
    SCREEN_ID_TAX_DETAILS("tax_details"),
    @NotNull
    SCREEN_ID_TAX_LIST("tax_list"),
    @NotNull
    SCREEN_ID_SCAN_QR("scan_qr_code"),
    @NotNull
    SCREEN_ID_PAYMENT_SUCCESS("payment_success"),
    @NotNull
    SCREEN_ID_PAYMENT_PRE_SUCCESS("payment_pre_success"),
    @NotNull
    SCREEN_ID_PAYMENT_ERROR("payment_error"),
    @NotNull
    SCREEN_ID_PREPAY("prepay"),
    @NotNull
    SCREEN_ID_PREPAY_FOR_TAXES("prepay_for_taxes"),
    @NotNull
    SCREEN_ID_PAY_BY_UIN("pay_by_uin"),
    @NotNull
    SCREEN_ID_PHOTOS("photos"),
    @NotNull
    SCREEN_ID_MAP("map"),
    @NotNull
    SCREEN_ID_SHARE("share"),
    @NotNull
    SCREEN_ID_PROFILE_DOCUMENT("profile_document"),
    @NotNull
    SCREEN_ID_USER_NOTIFICATIONS("user_notifications"),
    @NotNull
    SCREEN_ID_APP_NOTIFICATION_SETTINGS("app_notification_settings"),
    @NotNull
    SCREEN_ID_APP_HIBERNATION_SETTINGS("app_hibernation_settings"),
    @NotNull
    SCREEN_ID_APP_SYSTEM_SETTINGS("app_system_settings"),
    @NotNull
    SCREEN_ID_PAYMENT_CARD("payment_card"),
    @NotNull
    SCREEN_ID_PAYMENT_SBP("payment_sbp"),
    @NotNull
    SCREEN_ID_WEBVIEW("webview"),
    @NotNull
    SCREEN_ID_FULLSCREEN_WEBVIEW("fullscreen_webview"),
    @NotNull
    SCREEN_ID_FINES_REGISTRATION("fines_registration"),
    @NotNull
    SCREEN_ID_ADD_DRIVER_LICENSE("add_driver_license"),
    @NotNull
    SCREEN_ID_ADD_ORGANIZATION("add_organization"),
    @NotNull
    SCREEN_ID_ADD_CAR("add_car"),
    @NotNull
    SCREEN_ID_FINE_LIST("fine_list"),
    @NotNull
    SCREEN_ID_RECEIPT("receipt"),
    @NotNull
    SCREEN_ID_FINE_DETAILS("fine_details"),
    @NotNull
    SCREEN_ID_MOVE_TO_PAID("move_to_paid"),
    @NotNull
    SCREEN_ID_OTHER_HELPS("other_helps"),
    /**
     * Here the constant name and the key differ: the key is user_profile, so code that matches
     * strings must use getValue rather than the constant name.
     */
    @NotNull
    SCREEN_ID_PROFILE_MENU("user_profile"),
    @NotNull
    SCREEN_ID_CALENDAR("calendar");

    /**
     * values() returns a new array on each call; wrapping it once here means getEntries does not
     * build one per call.
     */
    private static final EnumEntries<ScreenId> ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    /**
     * No two constants share a key, so each key identifies exactly one constant.
     */
    ScreenId(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ScreenId> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
