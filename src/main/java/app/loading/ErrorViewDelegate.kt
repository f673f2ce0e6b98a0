/*
 * Turns load outcomes into calls on the view, fetched fresh from the provider each time. An error
 * first shows content, then an error Bundle that carries the API message only for an ApiException
 * and is empty otherwise.
 */
package app.loading

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiException
import utils.ignoreError

class ErrorViewDelegate(private val viewProvider: () -> BaseView) {

    fun showError(throwable: Throwable) {
        throwable.ignoreError()
        viewProvider().showContent()
        val errorType = (throwable as? ApiException)?.let {
            bundleOf("error_message" to it.error.message)
        } ?: Bundle.EMPTY
        viewProvider().showError(errorType)
    }

    fun showRetry() {
        viewProvider().showLoading()
    }

    fun hideLoading() {
        viewProvider().showContent()
    }
}
