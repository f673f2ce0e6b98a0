package banners

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import promo.PromoBanner
import promo.PromoBannerItem

/** Adds a row for each item of [banners] (placements with their items); a click hands the item to [onClick]. */
fun LinearLayout.createBanners(banners: List<Any>, onClick: (Any, Bundle) -> Unit) {
    banners.flatMap { (it as? PromoBanner)?.items ?: listOf(it) }.forEach { item ->
        addView(TextView(context).apply {
            text = item.toString()
            setOnClickListener { onClick(item, Bundle()) }
        })
    }
}

/**
 * Adds a row for each banner (nulls left out) to the container: a banner's link as its text, and a
 * tap hands the banner with an empty action bundle to [onAction].
 */
fun ViewGroup.addBanners(banners: List<Any?>, onAction: (Any, Bundle) -> Unit) {
    banners.filterNotNull().forEach { banner ->
        addView(TextView(context).apply {
            text = (banner as? PromoBannerItem)?.url ?: banner.toString()
            setOnClickListener { onAction(banner, Bundle()) }
        })
    }
}
