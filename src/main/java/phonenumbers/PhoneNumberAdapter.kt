package phonenumbers

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import phoneitems.PhoneNumberItem
import ru.syredex.android.R
import ui.adapter.delegate.BaseAdapter2
import ui.adapter.delegate.BaseViewHolder

/** Lists phone numbers; a tapped row reports its item with the number under "number". */
class PhoneNumberAdapter(listener: (Any, Bundle) -> Unit) : BaseAdapter2(listener) {

    init {
        delegatesManager.addDelegate(PhoneNumberItem::class to ::PhoneNumberHolder)
    }

    fun submitItems(items: List<PhoneNumberItem>) {
        setItems(items)
        notifyDataSetChanged()
    }
}

/** Shows a [PhoneNumberItem]'s number. */
class PhoneNumberHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.list_text

    override fun bind(item: Any) {
        val number = (item as PhoneNumberItem).number
        (itemView as TextView).text = number
        itemView.setOnClickListener { clickListener?.invoke(item, bundleOf("number" to number)) }
    }
}
