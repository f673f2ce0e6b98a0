/*
 * Carries a slim banner's texts, images, backgrounds, action, event and shadow size as one
 * BannerItem and BannerEvent.
 */
package banner

import feed.BannerEvent
import feed.BannerItem
import ru.syredex.android.feed.widget.base.WidgetText

data class BannerSlimItemVO(
    val title: WidgetText?,
    val subtitle: WidgetText?,
    val imageLeft: String?,
    val iconRight: String?,
    val background1: Int?,
    val background2: Int?,
    val action: String,
    override val event: String?,
    val shadowSize: Int?
) : BannerItem, BannerEvent
