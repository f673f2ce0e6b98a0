package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.taxes.inn.InnFragment
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import ru.syredex.android.taxes.add.snils.AddSnilsFragment
import solronix.AddByUinFragment
import taxes.addpassport.ui.AddPassportFragment

/**
 * The pages of the add-tax-documents pager: the form of each document type, embedded in the flow.
 * Each page's item id is its position, so the pager's page fragments go by the tags "f0", "f1", ...
 */
class TaxDocsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /** A page: the form of one document type. */
    data class Page(val docType: TaxDocType)

    var items: List<Page> = emptyList()
        private set

    fun submitPages(pages: List<AddTaxDocsPagerItem>) {
        items = pages.map { Page(it.type) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = when (items[position].docType) {
        TaxDocType.INN -> InnFragment.isFromTaxDocs(true)
        TaxDocType.PASSPORT -> AddPassportFragment.newInstance(true)
        TaxDocType.SNILS -> AddSnilsFragment.newInstance(true)
        TaxDocType.UIN -> AddByUinFragment.newInstance(true)
    }
}
