package news

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The rows of a news section.
// Items carry no data yet; each holder shows its layout.

/** The header of a news section. */
class NewsHeaderItem

/** Shows a [NewsHeaderItem]. */
class NewsHeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A piece of news. */
class NewsItem

/** Shows a [NewsItem]. */
class NewsHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** The footer of a news section. */
class NewsFooterItem

/** Shows a [NewsFooterItem]. */
class NewsFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
