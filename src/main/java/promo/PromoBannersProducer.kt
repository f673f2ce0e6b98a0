package promo

import android.os.Bundle

/** Loads the promo banners of the handler that it is bound to and takes the clicks on them. */
interface PromoBannersProducer {
    fun load()

    fun reload()

    fun handleItemClick(item: Any, params: Bundle)
}
