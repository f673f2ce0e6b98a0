package app.util

/** The app's own switches that hold while it runs. */
object AppFlags {

    /** Set where the store's review prompt must not be shown (test runs, builds without the store). */
    @JvmStatic
    var reviewDisabled: Boolean = false

    @JvmStatic
    fun isReviewDisabled(): Boolean = reviewDisabled

    /** Whether the user has rated the app: the lists stop asking. */
    @JvmStatic
    var isRated: Boolean = false

    /** When the rate prompt was last shown (epoch milliseconds, 0: never). */
    @JvmStatic
    var lastShownTime: Long = 0L

    /** Where the user rated the app. */
    enum class AppRatePlace { FINES_LIST }

    /** A rate of 4 or 5 leads to the store ([onHighRate]), a lower one to the feedback ([onLowRate]). */
    @JvmStatic
    fun onRateSelected(rate: Int, place: AppRatePlace, onHighRate: () -> Unit, onLowRate: () -> Unit) {
        if (rate >= 4) {
            isRated = true
            onHighRate()
        } else {
            onLowRate()
        }
    }

    /** The screens that ask for a rating once. */
    enum class Screen { PAYMENT_SUCCESS }

    private val ratedScreens = mutableSetOf<Screen>()

    /**
     * The first rating ([rate], 1 to 5) given on [screen] while the app runs: 4 or 5 shows the
     * success ([showPreview]), a lower one the chat with support ([showBot]); later ones, and no
     * rating (0), do nothing.
     */
    @JvmStatic
    fun showOncePerScreen(screenId: Int, screen: Screen, showPreview: () -> Unit, showBot: () -> Unit) {
        if (screenId <= 0 || !ratedScreens.add(screen)) return
        if (screenId >= 4) showPreview() else showBot()
    }

    private var previewShown = false

    /** Whether the rating prompt after a payment was shown while the app runs. */
    @JvmStatic
    fun isPreviewShown(): Boolean = previewShown

    @JvmStatic
    fun setPreviewShown(shown: Boolean) {
        previewShown = shown
    }
}
