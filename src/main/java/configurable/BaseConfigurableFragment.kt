/*
 * Base screen whose presenter, built with a subclass-supplied screen id and query params, decides
 * what to show through showLoading, showContent or showWebView. The last two build a child
 * fragment through the subclass factories and copy this screen's arguments into it when
 * shouldPassArguments says so. They then hide the progress bar and swap that child into the
 * container.
 */
package configurable

import app.navigation.ScreenId
import app.navigation.WebViewConfig
import app.ui.binding.ConfigurableBinding
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseMvpFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.navigation.QueryParams

abstract class BaseConfigurableFragment : BaseMvpFragment<ConfigurableBinding>(), ConfigurableView {
    
    /**
     * The subclass hooks run inside the moxyPresenter factory, so screenId and queryParams are set
     * on the component's presenter before moxy hands it out.
     */
    private val presenter by moxyPresenter {
        App.appComponent.baseConfigurable.apply {
            screenId = createPresenterParams()
            queryParams = createQueryParams()
        }
    }
    
    abstract fun createPresenterParams(): ScreenId
    
    open fun createQueryParams(): QueryParams = QueryParams()
    
    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfigurableBinding {
        return ConfigurableBinding.inflate(inflater, container, false)
    }
    
    override fun showContent() {
        replaceChildFragment(createContentFragment().applyArguments())
    }
    
    override fun showWebView(webViewConfig: WebViewConfig) {
        replaceChildFragment(createWebFragment(webViewConfig).applyArguments())
    }
    
    abstract fun createContentFragment(): Fragment
    
    abstract fun createWebFragment(webViewConfig: WebViewConfig): Fragment
    
    // Copies this screen's arguments into the given fragment's arguments.
    private fun Fragment.applyArguments(): Fragment {
        if (shouldPassArguments()) {
            // A child built without arguments gets an empty bundle here, so the outer arguments
            // have a bundle to be copied into.
            if (arguments == null) {
                arguments = bundleOf()
            }
            // putAll overwrites keys the child already had, so the outer screen's values win on a
            // clash, and nothing is copied when this screen has no arguments.
            this@BaseConfigurableFragment.arguments?.let { outerArguments ->
                arguments?.putAll(outerArguments)
            }
        }
        return this
    }
    
    abstract fun shouldPassArguments(): Boolean
    
    abstract fun getContainerTag(): String?
    
    private fun replaceChildFragment(fragment: Fragment) {
        // Both content paths come through here, so the loader shown by showLoading is hidden
        // whichever child replaces it.
        binding.pbLoading.visibility = View.GONE
        // commitAllowingStateLoss lets the swap run even after state is saved, at the risk that
        // the change is not restored.
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // The swap goes through this screen's child manager and container, tagged with
            // getContainerTag.
            replace(R.id.fragmentContainerView, fragment, getContainerTag())
        }.commitAllowingStateLoss()
    }
}
