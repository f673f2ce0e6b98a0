package banner

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import promo.PromoBannerItem

/**
 * Shows [banners] in this layout, one row each (a banner's link as its text), in place of what it
 * showed; a tap on a row calls [onClick] with its banner.
 */
fun LinearLayout.bind(banners: List<Any>, onClick: (Any, Bundle) -> Unit) {
    removeAllViews()
    banners.forEach { banner ->
        addView(TextView(context).apply {
            text = (banner as? PromoBannerItem)?.url ?: banner.toString()
            setOnClickListener { onClick(banner, Bundle()) }
        })
    }
}
