/*
 * Decides whether to ask the user for an app review on the taxes screen and, on first view attach,
 * tells the view to set up navigation. Three flags set from outside can block the review.
 * checkReview reads them together with the helper's availability and a global flag, then requests
 * the review in a coroutine. It passes a result to the view only when the request succeeds with
 * ReviewSuccess.
 */
package ru.syredex.android.taxes.root

import result.ApiResult
import coroutines.CoroutineDispatcherProvider
import coroutines.scopeFor
import kotlinx.coroutines.launch
import rootview.TaxesView
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.common.managers.review.ReviewHelper
import ru.syredex.android.common.managers.review.ReviewManager
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import app.util.AppFlags
import utils.ignoreError

class TaxesPresenter(
    private val reviewHelper: ReviewHelper,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<TaxesView>(coroutineDispatcherProvider) {

    private var reviewPending = false
    private var reviewDeferred = false
    private var reviewRequested = false

    fun setReviewPending(reviewPending: Boolean) {
        this.reviewPending = reviewPending
    }

    fun setReviewDeferred(reviewDeferred: Boolean) {
        this.reviewDeferred = reviewDeferred
    }

    fun setReviewRequested(reviewRequested: Boolean) {
        this.reviewRequested = reviewRequested
    }

    /**
     * Any one blocker skips the request and clears reviewPending, so a pending review is used up
     * by a single check. reviewDeferred and reviewRequested stay as the setters left them.
     */
    fun checkReview() {
        if (!reviewHelper.isReviewAvailable() || AppFlags.isReviewDisabled() ||
            reviewPending || reviewDeferred || reviewRequested
        ) {
            reviewPending = false
            return
        }
        scopeFor(this).launch {
            when (val result = reviewHelper.requestReview(ReviewManager.Source.TAXES)) {
                is ApiResult.Failure -> ignoreError(result.error)
                is ApiResult.Success -> {
                    when (val value = result.data) {
                        is Result.ReviewSuccess -> viewState.showReviewSuccess(value)
                        is Result.ReviewFailed -> Unit
                    }
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        viewState.initNavigation()
    }
}
