package ru.syredex.android.common.managers.review

/** What the store's review request gave: a review flow that the screen may launch, or none. */
sealed class Result {

    /** The store is ready to show its review flow; [source] is the screen that asked. */
    data class ReviewSuccess(val source: ReviewManager.Source) : Result()

    /** The store gave no review flow. */
    data class ReviewFailed(val reason: String?) : Result()
}
