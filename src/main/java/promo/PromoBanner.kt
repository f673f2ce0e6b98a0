package promo

/** A promo placement that a screen asks for by its id, with the banners that it holds. */
data class PromoBanner(
    val id: Int,
    val items: List<PromoBannerItem> = emptyList(),
) {
    /** The link of the placement's first banner; empty where it holds none. */
    val url: String get() = items.firstOrNull()?.url.orEmpty()
}

/** One banner of a placement: the link that it opens. */
data class PromoBannerItem(
    val url: String,
)
