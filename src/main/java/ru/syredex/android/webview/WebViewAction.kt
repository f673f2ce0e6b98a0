package ru.syredex.android.webview

/** The commands that the app's web pages may send it. */
enum class WebViewAction(val value: String) {
    ACTION_OPEN_FINES_REGISTRATION("open_fines_registration"),
    ACTION_OPEN_TAXES_REGISTRATION("open_taxes_registration"),
    ACTION_NEXT_SCREEN("next_screen"),
}
