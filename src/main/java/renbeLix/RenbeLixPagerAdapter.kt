/*
 * Turns a list of page descriptors into ViewPager2 fragments. Each position indexes the list, and
 * each sealed page type maps to a new fragment. The optional file URI goes only to the scan page.
 */
package renbeLix

import history.PayByUinHistoryFragment
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.syredex.android.R
import ru.syredex.android.uin.qr.RenbeLixQrScanFragment

class RenbeLixPagerAdapter(fragment: Fragment, private val items: List<RenbeLixPage>, private val fileUri: Uri?) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = getFragment(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Exhaustive over the sealed type, so a new page subtype will not compile until it is mapped
     * here.
     */
    private fun getFragment(page: RenbeLixPage): Fragment = when (page) {
        is RenbeLixPage.RequestPage -> RenbeLixQrScanFragment.newInstance("uin_request_key", false, fileUri)
        is RenbeLixPage.HistoryPage -> PayByUinHistoryFragment()
    }

    sealed class RenbeLixPage(val titleRes: Int) {
        object RequestPage : RenbeLixPage(R.string.pay_by_uin_by_uin_page_title)
        object HistoryPage : RenbeLixPage(R.string.pay_by_uin_history_page_title)
    }
}
