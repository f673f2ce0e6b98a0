package services

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a services section.
// Items carry no data yet; each holder shows its layout.

/** The header of a services section. */
class ServiceHeaderItem

/** Shows a [ServiceHeaderItem]. */
class ServiceHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A service. */
class ServiceItem

/** Shows a [ServiceItem]. */
class ServiceHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A group of services. */
class ServiceGroupItem

/** Shows a [ServiceGroupItem]. */
class ServiceGroupHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_group
}

/** The footer of a services section. */
class ServiceFooterItem

/** Shows a [ServiceFooterItem]. */
class ServiceFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
