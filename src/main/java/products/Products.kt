package products

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a products section.
// Items carry no data yet; each holder shows its layout.

/** The header of a products section. */
class ProductHeaderItem

/** Shows a [ProductHeaderItem]. */
class ProductHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A product. */
class ProductItem

/** Shows a [ProductItem]. */
class ProductHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** The footer of a products section. */
class ProductFooterItem

/** Shows a [ProductFooterItem]. */
class ProductFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A product's details. */
class ProductDetailsItem

/** Shows a [ProductDetailsItem]. */
class ProductDetailsHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A product's action. */
class ProductActionItem

/** Shows a [ProductActionItem]. */
class ProductActionHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_button
}
