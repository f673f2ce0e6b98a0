package recycler

import delegates.BaseViewHolder
import android.view.ViewGroup
import ru.syredex.android.R

class SimpleItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    /**
     * This layout is fixed, and the class adds no binding of its own.
     */
    override val layout: Int
        get() = R.layout.item_sbp_subheader
}
