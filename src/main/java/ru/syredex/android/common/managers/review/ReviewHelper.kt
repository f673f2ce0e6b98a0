package ru.syredex.android.common.managers.review

import result.ApiResult

/** Asks the store's review service for a review flow, at most once for each screen while the app runs. */
class ReviewHelper(private val reviewManager: ReviewManager) {

    private val requested = mutableSetOf<ReviewManager.Source>()

    fun isReviewAvailable(): Boolean = reviewManager.isAvailable()

    /** The store's answer for [source]; a second request from the same screen gets ReviewFailed without asking. */
    suspend fun requestReview(source: ReviewManager.Source): ApiResult<Exception, Result> {
        if (!requested.add(source)) return ApiResult.Success(Result.ReviewFailed("already requested"))
        return try {
            ApiResult.Success(reviewManager.requestReviewFlow(source))
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
