package coroutines

import kotlinx.coroutines.CoroutineScope
import moxy.MvpPresenter
import moxy.presenterScope

/** The scope of [presenter]'s work, which ends when the presenter is destroyed. */
fun scopeFor(presenter: MvpPresenter<*>): CoroutineScope = presenter.presenterScope
