package banner

import adapters.ProfileRowHolder
import android.view.ViewGroup
import promo.PromoBanner

// The banners that the profile screen shows among its rows.

/** A banner that the user can close: its title and text. */
data class ClosableBanner(val id: Int, val title: String, val text: String)

/** A banner that opens its link. */
data class LinkBanner(val title: String, val url: String)

class ClosableBannerViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = with(item as ClosableBanner) { "$title\n$text" }
}

class LinkBannerViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = (item as LinkBanner).title
}

/** A promo placement's row: the links of its banners. */
class PromoBannerViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = (item as PromoBanner).items.joinToString("\n") { it.url }
}

/** The row of the app's new features. */
class FeatureViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = textView.context.getString(ru.syredex.android.R.string.profile_features_row)
}
