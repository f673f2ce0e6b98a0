package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BaseDialogBinding
import moxy.MvpAppCompatDialogFragment

/** A Moxy dialog with a title, a message and an OK button, in the theme its subclass names. */
abstract class BaseDialog : MvpAppCompatDialogFragment() {

    abstract val themeResId: Int
    abstract val titleResId: Int
    abstract val messageResId: Int

    private var _binding: BaseDialogBinding? = null

    /** The binding of the dialog's view, from onCreateView until onDestroyView. */
    protected val binding: BaseDialogBinding
        get() = checkNotNull(_binding) { "The binding is used outside the dialog's view lifetime" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, themeResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BaseDialogBinding.inflate(inflater, container, false).apply {
            tvTitle.setText(titleResId)
            tvMessage.setText(messageResId)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
