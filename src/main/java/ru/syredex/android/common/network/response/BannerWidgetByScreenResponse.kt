package ru.syredex.android.common.network.response

/** The slim banner that the server shows on a screen: its link ([id]), texts and analytics action; no id, no banner. */
class BannerWidgetByScreenResponse(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val action: String? = null,
)
