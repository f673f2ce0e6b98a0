package promo

import promoitems.TrackableItem

/** A promo placement that a screen asks for by its id, with the banners that it holds. */
data class PromoBanner(
    val id: Int,
    val items: List<PromoBannerItem> = emptyList(),
) {
    /** The link of the placement's first banner; empty where it holds none. */
    val url: String get() = items.firstOrNull()?.url.orEmpty()
}

/** One banner of a placement: the link that it opens; a widget that the server placed also has its title, text and id. */
data class PromoBannerItem(
    val url: String,
    val title: String? = null,
    val text: String? = null,
    override val analyticsId: String? = null,
) : TrackableItem
