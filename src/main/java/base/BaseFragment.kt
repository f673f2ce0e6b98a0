package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/** A bottom sheet screen on a view binding; setupViews runs once its view is created. */
abstract class BaseFragment<B : ViewBinding> : BaseBottomSheetDialog<B>() {

    open fun setupViews() {}

    /** A second hook after [setupViews], for screens that write this one. */
    open fun initialize() {}

    open fun setupListeners() {}

    /** A hook after [setupViews], for screens that write this one. */
    open fun initViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initViews()
        initialize()
        setupListeners()
    }
}
