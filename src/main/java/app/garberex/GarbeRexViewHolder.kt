/*
 * Renders one bank row. Binding loads the item's logo through the shared Picasso instance, fitted
 * to the view and cropped by ImageCropTransform. It then sets the bank name and wires a click that
 * passes the item and an empty Bundle to the adapter's listener.
 */
package app.garberex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.adapter.delegate.BaseViewHolder
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import app.util.ImageCropTransform

class GarbeRexViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.item_bank

    /**
     * The views are looked up once, at construction, and are reused on every rebinding.
     */
    private var logoView: ImageView = findView(R.id.ivLogo) as ImageView
    private var titleView: TextView = findView(R.id.tvBankTitle) as TextView

    override fun bind(item: Any) {
        bind(item as GarbeRex)
    }

    fun bind(item: GarbeRex) {
        App.appComponent.picassoInstance.load(item.logoUrl)
            .fit()
            .transform(ImageCropTransform(context.resources.getDimensionPixelSize(R.dimen.group_margin_x2_23dp), 0))
            .into(logoView)
        titleView.text = item.bankName
        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows.
        itemView.setOnClickListener { onItemClick(this, item, it) }
    }

    private fun onItemClick(holder: GarbeRexViewHolder, item: GarbeRex, v: View) {
        // A null clickListener makes the click do nothing.
        holder.clickListener?.invoke(item, bundleOf())
    }
}
