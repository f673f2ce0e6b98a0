package review

import ru.syredex.android.common.managers.review.ReviewManager
import ru.syredex.android.common.managers.review.Result

/** Stand-in for the store's in-app review service, which isn't here: it is never available and gives no review flow. */
class StoreReviewManager : ReviewManager {

    override fun isAvailable(): Boolean = false

    override suspend fun requestReviewFlow(source: ReviewManager.Source): Result = Result.ReviewFailed("No store on this device")
}
