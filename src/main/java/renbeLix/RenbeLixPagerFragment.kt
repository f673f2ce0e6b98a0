/*
 * Hosts a toolbar and a tabbed ViewPager2 with request and history pages, bound to a Moxy
 * presenter. The presenter is bound in onCreate, and setupViews builds the toolbar, then the
 * pager. The pager reads an optional file URI from the arguments and hands it to the adapter. The
 * presenter can switch tabs through selectPage, which needs the binding to exist.
 */
package renbeLix

import base.BaseMvpFragment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentRenbeLixPagerBinding
import app.util.bindPresenter
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.R
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter

class RenbeLixPagerFragment : BaseMvpFragment<FragmentRenbeLixPagerBinding>(), RenbeLixPagerView {

    companion object {}

    /**
     * The class-name tag keys this presenter in Moxy, and PresenterProvider is asked for it only
     * when none is stored under that tag.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, RenbeLixPagerPresenter::class.java.name + ".presenter", PresenterProvider)

    private lateinit var renbeLixPagerAdapter: RenbeLixPagerAdapter
    private var tabs = emptyList<RenbeLixPagerAdapter.RenbeLixPage>()

    /**
     * Back closes the whole activity, the same as the toolbar's navigation button.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun setupViews() {
        setupToolbar()
        setupPager()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRenbeLixPagerBinding {
        return FragmentRenbeLixPagerBinding.inflate(inflater, container, false)
    }

    override fun selectPage(position: Int) {
        requireBinding().viewPager.currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindPresenter(this, presenter)
    }

    private fun setupPager() {
        tabs = listOf(RenbeLixPagerAdapter.RenbeLixPage.RequestPage, RenbeLixPagerAdapter.RenbeLixPage.HistoryPage)
        // Null when the argument is absent, and the scan page is then created with a null URI.
        val uri = arguments?.getString("file_uri")?.let { Uri.parse(it) }
        renbeLixPagerAdapter = RenbeLixPagerAdapter(this, tabs, uri)

        with(requireBinding()) {
            viewPager.adapter = renbeLixPagerAdapter
            viewPager.offscreenPageLimit = 1

            // Titles come from the same tabs list the adapter was given, so tab and page positions
            // line up.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = requireContext().getString(tabs[position].titleRes)
            }.attach()
        }
    }

    private fun setupToolbar() {
        requireBinding().toolbar.run {
            setTitle(R.string.pay_by_uin_tittle)
            setNavigationOnClickListener { activity?.finish() }
        }
    }
}
