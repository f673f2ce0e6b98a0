package coroutines

import kotlinx.coroutines.CoroutineScope
import moxy.MvpPresenter
import moxy.presenterScope

/** The coroutine scope of a presenter: it lives until the presenter is destroyed. */
object CoroutineScopeProvider {

    fun scopeOf(presenter: MvpPresenter<*>): CoroutineScope = presenter.presenterScope
}
