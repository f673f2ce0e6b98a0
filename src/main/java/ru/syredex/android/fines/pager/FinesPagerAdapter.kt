/*
 * Supplies a view pager with one FinesListFragment per tab item and keeps a position-indexed cache
 * of the page fragments currently instantiated, so callers can reach a live page directly.
 * setTabItems replaces the list and notifies; instantiateItem fills the cache, and the a override
 * removes its entry before handing on to super.
 */
package ru.syredex.android.fines.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import ru.syredex.android.fines.list.FinesListFragment

class FinesPagerAdapter(fm: FragmentManager) : N_2(fm) {

    private var tabItems: List<FineTabItem> = emptyList()

    private val fragments = SparseArray<FinesListFragment>()

    fun getCachedFragment(position: Int): FinesListFragment? = fragments[position]

    override fun getItem(position: Int): FinesListFragment {
        return FinesListFragment.newInstance(tabItems[position], tabItems.size)
    }

    override fun getCount(): Int = tabItems.size

    /**
     * Returning POSITION_NONE for every page makes each notifyDataSetChanged from setTabItems
     * rebuild all pages from the new list.
     */
    override fun getItemPosition(fragmentObject: Any): Int {
        return POSITION_NONE
    }

    fun findPositionByTabId(tabId: Long): Int {
        // An id that no tab carries falls back to the int value of the ALL type.
        return tabItems
            .withIndex()
            .find { tabId == it.value.id }
            ?.index ?: FineTabItem.Type.ALL.value.toInt()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as FinesListFragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun a(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.a(container, position, obj)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabItems[position].title
    }

    fun getTabItemId(position: Int) = tabItems[position].id

    fun setTabItems(tabItems: List<FineTabItem>) {
        this.tabItems = tabItems
        notifyDataSetChanged()
    }
}
