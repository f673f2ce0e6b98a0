/*
 * Shows the cards passed to update, replacing the whole list and redrawing every row at once. Each
 * row is a padded TextView built in code, whose text and click handler are set anew on each bind.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO

/** The saved bank cards, each a tile with its masked number and payment system; a tap hands the card and its position to [onClick]. */
class CardsAdapter(
    private val onClick: (MeldetroCardVO, Int) -> Unit,
) : RecyclerView.Adapter<CardsAdapter.CardHolder>() {

    private var cards: List<MeldetroCardVO> = emptyList()

    fun update(cards: List<MeldetroCardVO>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        // Blank parts are dropped so no stray space shows: a card with an empty paymentSystem
        // reads as its pan alone.
        holder.text.text = listOf(card.paymentSystem, card.pan).filter { it.isNotEmpty() }.joinToString(" ")
        holder.text.setOnClickListener { onClick(card, holder.bindingAdapterPosition) }
    }

    class CardHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
