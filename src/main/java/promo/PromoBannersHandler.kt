package promo

/**
 * A screen's presenter that shows promo banners: it names the placements it wants and gets them
 * from the producer that is bound to it (see PromoDataPresenter.bind).
 */
interface PromoBannersHandler {
    var promoBannersProducer: PromoBannersProducer

    val bannerIds: List<Int>

    fun onBannersLoaded(bannersData: List<PromoBanner>)
}
