package ru.syredex.android.common.managers.review

/** The store's in-app review service. */
interface ReviewManager {

    /** The screen that asks for a review. */
    enum class Source { FINES, TAXES }

    fun isAvailable(): Boolean

    /** Asks the store for a review flow for [source]. */
    suspend fun requestReviewFlow(source: Source): Result
}
