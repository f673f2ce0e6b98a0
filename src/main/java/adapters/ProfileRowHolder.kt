package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.R

/** A row of the profile: a text that its item gives; each kind of row says what it shows. */
abstract class ProfileRowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    TextView(parent.context).apply {
        val padding = parent.resources.getDimensionPixelSize(R.dimen.profile_row_padding)
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    protected val textView: TextView get() = itemView as TextView

    /** The row's text for [item]. */
    abstract fun text(item: Any): CharSequence

    open fun bind(item: Any) {
        textView.text = text(item)
    }
}
