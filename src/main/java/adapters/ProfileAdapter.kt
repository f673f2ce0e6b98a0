package adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile.menu.DocumentType
import rows.AddDocumentItem
import rows.MissingDocumentItem
import rows.OrganizationItem
import ru.syredex.android.R
import kotlin.reflect.KClass

/**
 * The profile's rows: each item class is shown by the holder that its screen registered for it in
 * [holderFactories]; an item of a class that none was registered for shows as a plain text row. A
 * click on a row goes to [onItemClick] with the row's item.
 */
class ProfileAdapter(private val onItemClick: (Any, Bundle) -> Unit) : RecyclerView.Adapter<ProfileRowHolder>() {

    /** The holders' factories, by the item class that each shows. */
    class HolderFactories {
        internal val factories = mutableListOf<Pair<KClass<*>, (ViewGroup) -> ProfileRowHolder>>()

        fun register(factory: Pair<KClass<*>, (ViewGroup) -> ProfileRowHolder>) {
            factories += factory
        }
    }

    val holderFactories = HolderFactories()

    private var items: List<Any?> = emptyList()

    fun setItems(items: List<*>) {
        this.items = items.toList()
    }

    fun getItem(position: Int): Any? = items[position]

    override fun getItemCount() = items.size

    /** The index of the item's factory, or -1 for a plain text row. */
    override fun getItemViewType(position: Int): Int {
        val item = items[position] ?: return -1
        return holderFactories.factories.indexOfFirst { it.first.isInstance(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRowHolder =
        if (viewType < 0) TextRowHolder(parent) else holderFactories.factories[viewType].second(parent)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val item = items[position] ?: return
        holder.bind(item)
        // A row that adds a car or an organization opens its adding, as a missing document's row does.
        holder.itemView.setOnClickListener { onItemClick(if (item is AddDocumentItem) MissingDocumentItem(item.type) else item, Bundle()) }
    }

    /** A row that adds a document names it; an organization shows its name, INN and address. */
    private class TextRowHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
        private fun adding(type: DocumentType): CharSequence = itemView.resources.run {
            getString(R.string.profile_row_add_document, getStringArray(R.array.profile_document_names)[type.ordinal])
        }

        override fun text(item: Any): CharSequence = when (item) {
            is MissingDocumentItem -> adding(item.type)
            is AddDocumentItem -> adding(item.type)
            is OrganizationItem -> listOfNotNull(item.name, item.inn, item.address).joinToString("\n")
            else -> item.toString()
        }
    }
}
