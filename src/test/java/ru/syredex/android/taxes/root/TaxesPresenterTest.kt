/*
 * Checks that TaxesPresenter, once a review is marked pending, lets the first check pass without
 * asking for a review, asks the store on a later one, and gives the success to the view once.
 * OfferingStore records each flow request and always reports success. RecordingView records
 * navigation setup and review results in order. The main looper is idled after each check, so
 * posted work finishes before the next check begins.
 */
package ru.syredex.android.taxes.root

import android.os.Looper
import coroutines.AppCoroutineDispatcherProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rootview.TaxesView
import ru.syredex.android.common.managers.review.ReviewHelper
import ru.syredex.android.common.managers.review.ReviewManager
import ru.syredex.android.common.managers.review.Result

@RunWith(RobolectricTestRunner::class)
class TaxesPresenterTest {

    /** A store that offers its review flow to every request. */
    private class OfferingStore : ReviewManager {
        val requests = mutableListOf<ReviewManager.Source>()
        override fun isAvailable() = true
        override suspend fun requestReviewFlow(source: ReviewManager.Source): Result = Result.ReviewSuccess(source).also { requests += source }
    }

    private class RecordingView : TaxesView {
        val calls = mutableListOf<String>()
        override fun initNavigation() { calls += "navigation" }
        override fun showReviewSuccess(result: Result.ReviewSuccess) { calls += "review ${result.source}" }
    }

    @Test
    fun `a pending review skips one check, then the store's flow reaches the tab once`() {
        val store = OfferingStore()
        val presenter = TaxesPresenter(ReviewHelper(store), AppCoroutineDispatcherProvider())
        val view = RecordingView()
        presenter.attachView(view)
        presenter.setReviewPending(true)

        // Of three checks, the expected lists allow exactly one store request and one review call:
        // the first check is skipped and no later check repeats the request.
        repeat(3) {
            presenter.checkReview()
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("navigation", "review TAXES"), view.calls)
        assertEquals(listOf(ReviewManager.Source.TAXES), store.requests)
    }
}
