package promo

/** A promo placement that a screen asks for by its id, with the banners that it holds. */
data class PromoBanner(
    val id: Int,
    val items: List<PromoBannerItem> = emptyList(),
)

/** One banner of a placement: the link that it opens. */
data class PromoBannerItem(
    val url: String,
)
