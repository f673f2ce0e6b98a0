package ru.syredex.android.common.promo

import android.net.Uri
import android.os.Bundle
import app.navigation.Router
import moxy.MvpPresenter
import moxy.MvpView
import promo.PromoBanner
import promo.PromoBannerItem
import promo.PromoBannersHandler
import promo.PromoBannersProducer

/**
 * The promo banners beside a screen: a screen binds this presenter to its own one (the handler),
 * which then loads its placements through it and gets them back in onBannersLoaded; a click on a
 * banner opens the banner's link through the router.
 */
class PromoDataPresenter(
    private val router: Router,
) : MvpPresenter<MvpView>(), PromoBannersProducer {

    private var handler: PromoBannersHandler? = null

    /**
     * Hands each placement that the handler names back to it. The server serves no promo
     * content, so each placement comes back without banners.
     */
    override fun load() {
        val handler = handler ?: return
        handler.onBannersLoaded(handler.bannerIds.map { PromoBanner(id = it) })
    }

    override fun reload() = load()

    /** The screen hands on the rows that it doesn't know; only a banner is the producer's. */
    override fun handleItemClick(item: Any, params: Bundle) {
        if (item !is PromoBannerItem || item.url.isBlank()) return
        when (Uri.parse(item.url).scheme?.lowercase()) {
            "http", "https" -> router.coreScreens.openFullscreenWebview(item.url)
            // The app's own links go to the main screen, which takes them on.
            else -> router.coreScreens.openMainScreen(item.url, false, false, false, true)
        }
    }

    fun onBannerClick(banner: Any, params: Bundle) = handleItemClick(banner, params)

    override fun onDestroy() {
        handler = null
    }

    companion object {
        /** Links the two presenters; call it once both exist, before the screen first attaches. */
        fun bind(promoDataPresenter: PromoDataPresenter, handler: PromoBannersHandler) {
            promoDataPresenter.handler = handler
            handler.promoBannersProducer = promoDataPresenter
        }

        fun attach(promoDataPresenter: PromoDataPresenter, handler: PromoBannersHandler) =
            bind(promoDataPresenter, handler)
    }
}
