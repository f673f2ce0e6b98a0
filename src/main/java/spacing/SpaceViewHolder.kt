package spacing

import android.view.View
import android.view.ViewGroup
import adapter.DelegationAdapter
import androidx.recyclerview.widget.RecyclerView
import listitems.SpaceItem
import ru.syredex.android.R

/** An empty row of a list: its height from the item (a default where 0) and its background colour, where set. */
class SpaceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context)), DelegationAdapter.Bindable<SpaceItem> {

    override fun bind(item: SpaceItem) {
        val resources = itemView.resources
        val height = resources.getDimensionPixelSize(if (item.heightRes != 0) item.heightRes else R.dimen.profile_transport_space)
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        if (item.colorRes != 0) itemView.setBackgroundResource(item.colorRes) else itemView.background = null
    }
}
