package dialog

import moxy.MvpAppCompatDialogFragment

/** A dialog fragment that can hold Moxy presenters; its subclass makes its own view. */
abstract class BaseMvpDialog : MvpAppCompatDialogFragment()
