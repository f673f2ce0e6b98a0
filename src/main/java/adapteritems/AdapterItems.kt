package adapteritems

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The header, rows and footer of a list.
// Items carry no data yet; each holder shows its layout.

/** The list's header. */
class HeaderItem

/** Shows a [HeaderItem]. */
class HeaderViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A row. */
class RowItem

/** Shows a [RowItem]. */
class RowViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** The list's footer. */
class FooterItem

/** Shows a [FooterItem]. */
class FooterViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
