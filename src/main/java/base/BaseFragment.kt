package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/** A bottom sheet screen on a view binding; setupViews runs once its view is created. */
abstract class BaseFragment<B : ViewBinding> : BaseBottomSheetDialog<B>() {

    open fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
