package ru.syredex.android.common.utils

/** A screen of the app, under the name that the server's popups are set for. */
enum class Screen(val value: String) {
    FINE_LIST("fineList"),
    TAX_LIST("taxList"),
}
