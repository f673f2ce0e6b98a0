package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatFragment

/** A Moxy screen that shows the view binding its subclass creates. */
abstract class BaseMvpFragment<B : ViewBinding> : MvpAppCompatFragment() {

    private var _binding: B? = null

    /** The binding of the screen's view, from onCreateView until onDestroyView. */
    protected val binding: B
        get() = checkNotNull(_binding) { "The binding is used outside the screen's view lifetime" }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Back, as the activity hands it on; true when the screen took it, false to let the activity handle it. */
    open fun onBackPressed(): Boolean = false
}
