/*
 * Shows the sign-in screen as tabs over a pager with swiping disabled, so pages change only
 * through tab selection. The presenter drives it by supplying pages through showPages and
 * receiving tab clicks from setupTabListener. It then calls back into selectTab,
 * applySoftInputMode and hideKeyboard. The presenter comes from the app component, and its
 * deeplink flag is read from the fragment arguments, defaulting to false when absent.
 */
package ru.syredex.android.taxes.sydavan.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.view.doOnNextLayout
import base.BaseMvpFragment
import app.ui.binding.TabbedToolbarBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInAdapter.SignInItem
import app.util.hideKeyboardFor

class SydavanSignInFragment : BaseMvpFragment<TabbedToolbarBinding>(),
    SydavanSignInView {

    private val presenter: SydavanSignInPresenter by MoxyKtxDelegate(
            mvpDelegate,
            SydavanSignInPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.sydavanSignIn.also {
            it.setDeeplinkToLogin(arguments?.getBoolean("extra_is_deeplink_to_login") ?: false)
        }
    }

    private lateinit var pagerAdapter: SydavanSignInAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TabbedToolbarBinding = TabbedToolbarBinding.inflate(inflater, requireNotNull(container), false)

    /**
     * The email page resizes the window for the keyboard, and every other page pans instead.
     */
    override fun applySoftInputMode(pageType: SydavanSignInAdapter.SignInItem) {
        activity?.window?.setSoftInputMode(
                if (pageType == SignInItem.EmailSignInItem) {
                    SOFT_INPUT_ADJUST_RESIZE
                } else {
                    SOFT_INPUT_ADJUST_PAN
                }
        )
    }

    override fun setupTabListener() {
        bindingOrThrow.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Null tabs are ignored, and the presenter receives only the position.
                tab?.let { presenter.onTabSelected(it.position) }
            }
        })
    }

    override fun showPages(items: List<SignInItem>) {
        pagerAdapter = SydavanSignInAdapter(this, items)

        // Set the pager adapter
        bindingOrThrow.pager.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive.
        bindingOrThrow.pager.offscreenPageLimit = 1
        // Each tab title comes from the textRes of the item at the same position, and attach links
        // tab selection to the pager page.
        TabLayoutMediator(bindingOrThrow.tabLayout, bindingOrThrow.pager) { tab, position ->
            tab.text = requireContext().getString(items[position].textRes)
        }.attach()
    }

    override fun View.setupToolbar() {
        with(bindingOrThrow.toolbar) {
            setTitle(getString(R.string.sign_in_fns_title))
            setNavigationOnClickListener {
                // Back navigation goes through the dispatcher, so registered back callbacks run
                // first.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            elevation = 0f
        }
        // With swiping turned off, pages move only when a tab is selected.
        bindingOrThrow.pager.isUserInputEnabled = false
    }

    override fun selectTab(position: Int) {
        val tabLayout = bindingOrThrow.tabLayout

        // A selection made before the TabLayout has finished a layout pass is deferred to the next
        // layout, so the tab is chosen once its views are measured.
        if (tabLayout.isLaidOut && tabLayout.isLayoutRequested.not()) {
            tabLayout.getTabAt(position)?.select()
        } else {
            tabLayout.doOnNextLayout { tabLayout.getTabAt(position)?.select() }
        }
    }

    override fun hideKeyboard() {
        // Does nothing once the fragment is detached and has no context.
        context?.let { context ->
            context.hideKeyboardFor(bindingOrThrow.root)
        }
    }
}
