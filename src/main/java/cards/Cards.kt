package cards

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a bank cards section.
// Items carry no data yet; each holder shows its layout.

/** The header of a bank cards section. */
class CardHeaderItem

/** Shows a [CardHeaderItem]. */
class CardHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A bank card. */
class CardItem

/** Shows a [CardItem]. */
class CardHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** The footer of a bank cards section. */
class CardFooterItem

/** Shows a [CardFooterItem]. */
class CardFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
