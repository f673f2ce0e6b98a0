package banners

/** A banner that opens [link] when tapped. */
data class LinkBannerItem(val link: String)
