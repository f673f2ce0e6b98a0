package delegates

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

/** A line of information about a payment. */
data class InfoItem(val text: String)

/** Shows an [InfoItem]'s text. */
class InfoHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.list_text

    override fun bind(item: Any) {
        (itemView as TextView).text = (item as InfoItem).text
    }
}

/** An action the user can tap. */
data class ActionItem(val text: String)

/** Shows an [ActionItem]'s text; a tap reports the item, with no extras. */
class ActionHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.list_text

    override fun bind(item: Any) {
        (itemView as TextView).text = (item as ActionItem).text
        itemView.setOnClickListener { clickListener?.invoke(item, Bundle.EMPTY) }
    }
}
