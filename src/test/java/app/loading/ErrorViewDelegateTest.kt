/*
 * Records each BaseView call in order, and each error bundle passed, so the tests can see what
 * ErrorViewDelegate.showError does with its view.
 */
package app.loading

import android.os.Bundle
import api.ApiException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorViewDelegateTest {

    private val calls = mutableListOf<String>()
    private val errors = mutableListOf<Bundle>()
    private val view = object : BaseView {
        override fun showLoading() { calls += "loading" }
        override fun showContent() { calls += "content" }
        override fun showError(errorBundle: Bundle) { calls += "error"; errors += errorBundle }
    }
    private val delegate = ErrorViewDelegate { view }

    @Test
    fun `a server error shows its message once the progress is hidden`() {
        delegate.showError(ApiException(ApiException.ApiError(400, "Wrong number")))

        // showContent comes before showError, so the progress is hidden before the error is drawn.
        assertEquals(listOf("content", "error"), calls)
        assertEquals("Wrong number", errors.single().getString("error_message"))
    }

    @Test
    fun `any other error shows the error without a message`() {
        delegate.showError(IOException("timeout"))

        // An error that isn't an ApiException gives an empty bundle with no error_message key.
        assertTrue(errors.single().isEmpty)
    }
}
