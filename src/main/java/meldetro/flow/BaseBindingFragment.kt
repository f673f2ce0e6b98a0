/*
 * Gives every subclass the CustomBottomSheetDialogStyle theme and a FragmentBinding inflated
 * without attaching its root to the container, leaving attachment to the fragment framework.
 */
package meldetro.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.syredex.android.R
import base.BaseFragment
import app.ui.binding.FragmentBinding

open class BaseBindingFragment : BaseFragment<FragmentBinding>() {

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogStyle
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }
}
