package banners

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import promo.PromoBannerItem

/**
 * Adds a view for each promo banner, showing the banner's link, that hands the banner to [onClick]
 * when tapped (with no extra parameters).
 */
fun ViewGroup.addBannerViews(banners: List<Any>, onClick: (Any, Bundle) -> Unit) {
    banners.forEach { banner ->
        addView(TextView(context).apply {
            text = (banner as? PromoBannerItem)?.url ?: banner.toString()
            setOnClickListener { onClick(banner, Bundle()) }
        })
    }
}
