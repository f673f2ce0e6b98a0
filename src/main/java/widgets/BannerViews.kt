package widgets

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import promo.PromoBannerItem

/**
 * Adds a row to the container for each banner (a promo banner shows its link), and hands a tapped
 * banner to [onClick] with no extras.
 */
fun LinearLayout.bind(banners: List<Any>, onClick: (Any, Bundle) -> Unit) {
    banners.forEach { banner ->
        addView(TextView(context).apply {
            text = (banner as? PromoBannerItem)?.url ?: banner.toString()
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            setOnClickListener { onClick(banner, Bundle.EMPTY) }
        })
    }
}
