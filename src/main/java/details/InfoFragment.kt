/*
 * Screen with a toolbar and a child container, driven by a presenter from the app component. The
 * presenter receives this fragment's arguments, chooses the child fragment through showFragment
 * and sets the toolbar title. A navigation click goes back through the presenter, which calls
 * navigateBack to defer to the activity's back handling.
 */
package details

import app.ui.binding.InfoBinding
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseMvpFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

class InfoFragment : BaseMvpFragment<InfoBinding>(), InfoView {
    
    private val presenter by moxyPresenter {
        App.appComponent.info.apply {
            // A missing arguments bundle becomes an empty one, so the presenter never receives
            // null.
            setArguments(arguments ?: bundleOf())
        }
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InfoBinding {
        return InfoBinding.inflate(inflater, container, false)
    }
    
    override fun showFragment(fragment: Fragment) {
        childFragmentManager.commit {
            replace(R.id.fragmentContainerView, fragment)
        }
    }
    
    override fun setToolbarTitle(titleRes: Int) {
        binding.toolbar.setTitle(titleRes)
        // The navigation listener is re-attached each time a title is set and only forwards to the
        // presenter.
        binding.toolbar.setNavigationOnClickListener {
            presenter.onBackClicked()
        }
    }
    
    override fun navigateBack() {
        requireActivity().onBackPressed()
    }
    
    companion object
}
