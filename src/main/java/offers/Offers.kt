package offers

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of an offers section.
// Items carry no data yet; each holder shows its layout.

/** The header of an offers section. */
class OfferHeaderItem

/** Shows a [OfferHeaderItem]. */
class OfferHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** An offer. */
class OfferItem

/** Shows a [OfferItem]. */
class OfferHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** The footer of an offers section. */
class OfferFooterItem

/** Shows a [OfferFooterItem]. */
class OfferFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
