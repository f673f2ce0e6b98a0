/*
 * View holder that adds nothing except the subheader layout it inflates.
 */
package recycler

import ui.adapter.delegate.BaseViewHolder
import android.view.ViewGroup
import ru.syredex.android.R

class SimpleItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int
        get() = R.layout.item_sbp_subheader
}
