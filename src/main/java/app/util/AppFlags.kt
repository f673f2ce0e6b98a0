package app.util

/** The app's own switches that hold while it runs. */
object AppFlags {

    /** Set where the store's review prompt must not be shown (test runs, builds without the store). */
    @JvmStatic
    var reviewDisabled: Boolean = false

    @JvmStatic
    fun isReviewDisabled(): Boolean = reviewDisabled
}
