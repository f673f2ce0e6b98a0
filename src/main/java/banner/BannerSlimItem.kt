package banner

/**
 * A slim banner over a list: its texts, the link that a tap opens ([id]) and the analytics event
 * that the tap sends ([action]), if any.
 */
data class BannerSlimItem(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val action: String?,
)
