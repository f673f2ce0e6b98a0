package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpBottomSheetDialogFragment

/** A bottom sheet dialog that shows the view binding its subclass creates and can hold Moxy presenters. */
abstract class BaseBottomSheetDialog<B : ViewBinding> : MvpBottomSheetDialogFragment() {

    private var _binding: B? = null

    /** The binding of the dialog's view, from onCreateView until onDestroyView. */
    protected val binding: B
        get() = checkNotNull(_binding) { "The binding is used outside the dialog's view lifetime" }

    /** The binding, for dialogs that name it so; the same as [binding]. */
    protected fun requireBinding(): B = binding

    /** The dialog's binding; dialogs write either this or [inflateBinding]. */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B = inflateBinding(inflater, container)

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        error("${javaClass.name} writes neither createBinding nor inflateBinding")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
