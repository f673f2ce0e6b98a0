package bonussync

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The sync of the user's bonus account, shown as a count above the fines tabs: not started until a
 * sync is asked for, then loading, then the account's balance ([BonusesInfo.title]) with the link to
 * it, or an error, after which a retry syncs again through [sync].
 */
class BonusesSyncModel(private val sync: () -> BonusesInfo? = { null }) {

    class BonusesInfo(val title: Long, val link: String)

    sealed class BonusesSyncResult {
        object NotStarted : BonusesSyncResult()
        object Loading : BonusesSyncResult()
        class Success(val info: BonusesInfo) : BonusesSyncResult()
        class Error(val error: Throwable?) : BonusesSyncResult()
    }

    private val results = BehaviorSubject.createDefault<BonusesSyncResult>(BonusesSyncResult.NotStarted)

    fun observeSync(): Observable<BonusesSyncResult> = results

    fun retrySync() {
        results.onNext(BonusesSyncResult.Loading)
        val result = try {
            sync()?.let { BonusesSyncResult.Success(it) } ?: BonusesSyncResult.Error(null)
        } catch (e: Exception) {
            BonusesSyncResult.Error(e)
        }
        results.onNext(result)
    }
}
