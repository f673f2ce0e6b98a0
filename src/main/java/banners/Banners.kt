package banners

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import promo.PromoBanner

/** Adds a row for each item of [banners] (placements with their items); a click hands the item to [onClick]. */
fun LinearLayout.createBanners(banners: List<Any>, onClick: (Any, Bundle) -> Unit) {
    banners.flatMap { (it as? PromoBanner)?.items ?: listOf(it) }.forEach { item ->
        addView(TextView(context).apply {
            text = item.toString()
            setOnClickListener { onClick(item, Bundle()) }
        })
    }
}
