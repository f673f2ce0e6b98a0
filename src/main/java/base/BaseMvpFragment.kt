package base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatFragment

/** A Moxy screen that shows the view binding its subclass creates. */
abstract class BaseMvpFragment<B : ViewBinding> : MvpAppCompatFragment() {

    private var _binding: B? = null

    /** The main thread's handler, for screens that post work for later. */
    protected val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The binding of the screen's view, from onCreateView until onDestroyView. */
    protected val binding: B
        get() = checkNotNull(_binding) { "The binding is used outside the screen's view lifetime" }

    /** Runs [block] on the binding, for screens that write `binding { ... }`. */
    protected fun binding(block: B.() -> Unit) = binding.block()

    /** The binding, for screens that name it so; the same as [binding]. */
    protected val bindingOrThrow: B
        get() = binding

    /** The binding, for screens that name it bd; the same as [binding]. */
    protected val bd: B
        get() = binding

    /** The screen's binding; screens write either this or [inflateBinding]. */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B = inflateBinding(inflater, container)

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        error("${javaClass.name} writes neither createBinding nor inflateBinding")

    /** Hooks that run once the view is created: screens write either one. */
    open fun setupViews() {}

    /** setupViews with the screen's root view as receiver, for screens that write this form. */
    open fun View.setupViews() {}

    open fun initViews() {}

    /** A hook once the view is created, for screens that write this form; runs with initViews. */
    open fun onViewCreatedSetup() {}

    /** initViews with the screen's root view as receiver, for screens that write this form. */
    open fun View.initViews() {}

    /** Hooks after those: the screen's listeners, then its on-screen keyboard. */
    open fun setupListeners() {}

    open fun setupKeyboard() {}

    /** A hook once the view is created, with the view as receiver, for screens that write this form. */
    open fun View.onViewCreated() {}

    /** A hook that binds the screen's views, with the view as receiver; runs after [onViewCreated]. */
    open fun View.onBindView() {}

    /** Sets up the screen's toolbar, for screens that write it; runs before the other hooks. */
    open fun View.setupToolbar() {}

    /** Binds the screen's description on its view; runs once the view is created, after the hooks above. */
    open fun View.bindDescription() {}

    /** Whether the screen draws under a transparent status bar. */
    open fun isStatusBarTransparent() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setupToolbar()
        view.onViewCreated()
        view.onBindView()
        setupViews()
        view.setupViews()
        initViews()
        onViewCreatedSetup()
        view.initViews()
        setupListeners()
        setupKeyboard()
        view.bindDescription()
        onViewReady()
        view.onViewReady()
    }

    /** The last hook once the view is created: the screen's view is ready for its presenter. */
    open fun onViewReady() {}

    /** onViewReady with the screen's root view as receiver, for screens that write this form. */
    open fun View.onViewReady() {}

    /** Hooks of the screen's resume and pause, while its view exists. */
    open fun onResumeView() {}

    open fun onPauseView() {}

    override fun onResume() {
        super.onResume()
        onResumeView()
    }

    override fun onPause() {
        onPauseView()
        super.onPause()
    }

    /** The binding of the screen's view; fails outside the view's lifetime. */
    protected fun requireBinding(): B = binding

    /** Runs [block] on the binding while the view exists; does nothing otherwise. */
    protected fun withNotNulBinding(block: B.() -> Unit) {
        _binding?.block()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Hides the screen's own on-screen keyboard where it shows: true when it did. */
    open fun hideKeyboardIfShown(): Boolean = false

    /** Back, as the activity hands it on; true when the screen took it, false to let the activity handle it. */
    open fun onBackPressed(): Boolean = false
}
