/*
 * Shows any items as buttons: a MeldetroPaymentType by its title and pan, anything else by its
 * toString. setItems replaces the whole list and redraws every button.
 */
package adapter

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType

/** The ways to pay, in a row of buttons; a tap hands the item and its position to [onClick]. */
class PaymentTypesAdapter(
    private val onClick: (Any, Int) -> Unit,
) : RecyclerView.Adapter<PaymentTypesAdapter.TypeHolder>() {

    private var items: List<Any> = emptyList()

    fun setItems(items: List<*>) {
        // Nulls are dropped before positions are counted: from [a, null, b] two buttons show, and
        // b is at position 1.
        this.items = items.filterNotNull()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TypeHolder(Button(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: TypeHolder, position: Int) {
        val item = items[position]
        // A null title or pan is left out, so a type with only a title shows just that.
        holder.button.text = (item as? MeldetroPaymentType)?.let { type -> listOfNotNull(type.title, type.pan).joinToString(" ") } ?: item.toString()
        holder.button.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }

    class TypeHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
