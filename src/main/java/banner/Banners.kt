package banner

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a banners section.
// Items carry no data yet; each holder shows its layout.

/** The header of a banners section. */
class BannerHeaderItem

/** Shows a [BannerHeaderItem]. */
class BannerHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A banner. */
class BannerItem

/** Shows a [BannerItem]. */
class BannerHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}

/** A large banner. */
class BannerLargeItem

/** Shows a [BannerLargeItem]. */
class BannerLargeHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}

/** A small banner. */
class BannerSmallItem

/** Shows a [BannerSmallItem]. */
class BannerSmallHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}

/** Shows a [BannerSlimItemVO]. */
class BannerSlimHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}
