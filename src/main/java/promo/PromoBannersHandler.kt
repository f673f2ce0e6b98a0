package promo

/**
 * A screen's presenter that shows promo banners: it names the placements it wants and gets them
 * from the producer that is bound to it (see PromoDataPresenter.bind).
 */
interface PromoBannersHandler {
    var promoBannersProducer: PromoBannersProducer

    val bannerIds: List<Int>

    fun onBannersLoaded(bannersData: List<PromoBanner>)

    /** A banner's link, URL or deep link that the screen may take itself: true when it did, false to leave it to the producer. */
    fun handleLink(link: String): Boolean = false
    fun handleOpenLink(link: String): Boolean = false
    fun handleUrl(url: String): Boolean = false
    fun handleExternalUrl(url: String): Boolean = false
    fun onBannerUrlOpened(url: String): Boolean = false
    fun onBannerUrlClicked(url: String): Boolean = false
    fun onBannerDeepLinkClicked(link: String): Boolean = false
    fun onBannerLinkClicked(link: String): Boolean = false
    fun shouldOverrideUrl(url: String): Boolean = false
    fun shouldOverrideUrlLoading(url: String): Boolean = false
    fun shouldOverrideLink(link: String): Boolean = false
    fun shouldOverrideDeepLink(link: String): Boolean = false
    fun handleDeepLink(url: String): Boolean = false
    fun handleAppLink(link: String): Boolean = false
    fun handleBannerUrl(url: String): Boolean = false
    fun onLinkClick(link: String): Boolean = false

    /** The user closed the screen's banners. */
    fun onBannersClosed() {}
}
