package notices

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// Notice rows.
// Items carry no data yet; each holder shows its layout.

/** A notice. */
class NoticeItem

/** Shows a [NoticeItem]. */
class NoticeHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
