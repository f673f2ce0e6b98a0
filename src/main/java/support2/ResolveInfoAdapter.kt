/*
 * Backs an AdapterView list of resolve-info rows, each showing an icon and a title. Items only
 * accumulate through addItems. getView inflates a row once and caches its holder in the view tag,
 * so recycled rows are rebound without repeated view lookups.
 */
package support2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.syredex.android.R

class ResolveInfoAdapter(private val context: Context) : BaseAdapter() {

    private val items = mutableListOf<ResolveInfoItem>()

    fun addItems(items: List<ResolveInfoItem>) {
        this.items += items
    }

    override fun getItem(position: Int): ResolveInfoItem = items[position]

    override fun getCount(): Int = items.count()

    /**
     * The position doubles as the id, which holds steady only because items are only ever
     * appended.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view: View
        val holder: ResolveInfoVH
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_resolve_info, parent, false)
            holder = ResolveInfoVH(view)
            view.tag = holder
        } else {
            view = convertView
            // Every view this adapter inflates gets a ResolveInfoVH tag, so the cast holds for the
            // views it produced.
            holder = convertView.tag as ResolveInfoVH
        }
        holder.bind(item)
        return view
    }

    class ResolveInfoVH(view: View) : BaseViewHolder() {
        private val icon: ImageView = view.findViewById(R.id.image_icon)
        private val label: TextView = view.findViewById(R.id.text_label)

        /**
         * A null icon clears the image, so a recycled row never keeps the previous item's icon.
         */
        fun bind(wrapper: ResolveInfoItem) {
            icon.setImageDrawable(wrapper.icon)
            label.text = wrapper.title
        }
    }

    abstract class BaseViewHolder

}
