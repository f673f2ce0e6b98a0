package ru.syredex.android.webview

/**
 * The commands that the app's web pages may send it: the path of the message's URI
 * (exampleapp://bridge/get_app_info), without its leading slash.
 */
enum class WebViewAction(val value: String) {
    ACTION_OPEN_FINES_REGISTRATION("open_fines_registration"),
    ACTION_OPEN_TAXES_REGISTRATION("open_taxes_registration"),
    ACTION_NEXT_SCREEN("next_screen"),
    ACTION_OPEN_MAIN("open_main"),
    ACTION_GET_AND_SEND_NOTIFICATION_TOKEN("get_and_send_notification_token"),
    ACTION_GET_ANALYTIC_TRACKING_EXT_INFO("get_analytic_tracking_ext_info"),
    ACTION_ANALYTIC_TRACKING_SEND_EVENT("analytic_tracking_send_event"),
    ACTION_GET_SBP_BANKS("get_sbp_banks"),
    ACTION_GET_HIBERNATION_MODE_STATUS("get_hibernation_mode_status"),
    ACTION_ARE_NOTIFICATIONS_ENABLED("are_notifications_enabled"),
    ACTION_TERMS_OF_USE_IS_ACCEPTED("terms_of_use_is_accepted"),
    ACTION_GET_APP_INFO("get_app_info"),
    ACTION_CALENDARS_ADD_EVENT("calendars_add_event"),
    ACTION_CALENDARS_DELETE_EVENT("calendars_delete_event"),
    ACTION_CALENDARS_LIST("calendars_list"),
    ACTION_CALENDARS_GET_EVENTS("calendars_get_events"),
    ACTION_CALENDAR_ACCESS_STATUS("calendar_access_status"),
    ACTION_CALENDAR_ACCESS_REQUEST("calendar_access_request"),
    EVENT_LOADED("loaded"),
    UNKNOWN("");

    companion object {
        /** The action of a message's path (with or without its leading slash); UNKNOWN for any other. */
        fun fromValue(path: String?): WebViewAction {
            val value = path?.removePrefix("/") ?: return UNKNOWN
            return entries.firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
        }
    }
}
