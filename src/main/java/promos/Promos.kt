package promos

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a promos section.
// Items carry no data yet; each holder shows its layout.

/** The header of a promos section. */
class PromoHeaderItem

/** Shows a [PromoHeaderItem]. */
class PromoHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A promo. */
class PromoItem

/** Shows a [PromoItem]. */
class PromoHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}

/** The footer of a promos section. */
class PromoFooterItem

/** Shows a [PromoFooterItem]. */
class PromoFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
