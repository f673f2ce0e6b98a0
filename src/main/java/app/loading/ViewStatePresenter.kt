/*
 * Routes load results to a view through ErrorViewDelegate. Success hands the data to onLoaded,
 * then shows content. An error shows the error state, and a retry shows loading.
 */
package app.loading

import observers.BasePresenter2

abstract class ViewStatePresenter(view: () -> BaseView) : BasePresenter2<Any>() {

    private val presenterHelper = ErrorViewDelegate(view)

    abstract fun onLoaded(data: Any?)

    override fun onRetry() {
        presenterHelper.showRetry()
    }

    override fun onError(throwable: Throwable) {
        presenterHelper.showError(throwable)
    }

    override fun onSuccess(t: Any) {
        // onLoaded runs before content is shown, so the data is in place when the view becomes
        // visible.
        onLoaded(t)
        presenterHelper.hideLoading()
    }
}
