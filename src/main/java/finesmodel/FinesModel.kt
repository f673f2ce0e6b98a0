package finesmodel

import api.ApiService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx3.rxSingle
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.main.ShortcutsUpdater
import strings.StringProvider

/**
 * The fines pager's tabs: the ALL tab, then a tab per document of the user's (each car, driver
 * licence and INN) with its unpaid fines' count; and the streams by which screens ask the pager to
 * reload them (a tab count changed, a sync flag, a named event).
 */
class FinesModel(
    private val apiService: ApiService,
    private val stringProvider: StringProvider,
    private val shortcuts: ShortcutsUpdater? = null,
) {

    private val tabCount = BehaviorSubject.create<Int>()
    private val syncFlag = PublishSubject.create<Boolean>()
    private val events = PublishSubject.create<Pair<String, String>>()

    /**
     * The tabs, from the user's documents; the tab count's stream hears their number, the launcher's
     * shortcuts the unpaid fines' count of the ALL tab.
     */
    fun getTabs(): Single<List<FineTabItem>> = rxSingle {
        when (val result = apiService.getFineDocuments()) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> toTabs(result.data)
        }
    }.doOnSuccess { tabs ->
        if (tabCount.value != tabs.size) tabCount.onNext(tabs.size)
        shortcuts?.setFinesCount(tabs.first().finesCount)
    }

    private fun toTabs(data: ru.syredex.android.common.network.response.FineDocumentsResponse): List<FineTabItem> {
        val cars = data.transports.map {
            FineTabItem(it.id, it.name.ifEmpty { it.number + it.region }, FineTabItem.Type.CAR, it.number + it.region,
                vehicleId = it.id, finesCount = it.finesCount)
        }
        val licences = data.driverLicenses.map {
            FineTabItem(it.id, it.number, FineTabItem.Type.DL, it.number, finesCount = it.finesCount)
        }
        val inns = data.inns.map {
            FineTabItem(it.id, it.number, FineTabItem.Type.INN, it.number, finesCount = it.finesCount)
        }
        val documents = cars + licences + inns
        val all = FineTabItem(
            FineTabItem.Type.ALL.value, stringProvider.getString(R.string.fines_tab_all), FineTabItem.Type.ALL,
            finesCount = documents.sumOf { it.finesCount }
        )
        return listOf(all) + documents
    }

    /**
     * Whether the list of [tab] asks the user to add a car's registration certificate (STS):
     * [isVisible] while the tab's car, or on the ALL tab the first of the user's cars, has none;
     * [transportId] names that car (0 when none).
     */
    data class TransportNotice(val isVisible: Boolean, val transportId: Long)

    fun getTransportNotice(tab: FineTabItem): Single<TransportNotice> = rxSingle {
        when (val result = apiService.getFineDocuments()) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> {
                val withoutSts = result.data.transports.filter { it.sts == null }
                val car = when (tab.type) {
                    FineTabItem.Type.CAR -> withoutSts.firstOrNull { it.id == tab.id }
                    FineTabItem.Type.ALL -> withoutSts.firstOrNull()
                    else -> null
                }
                TransportNotice(car != null, car?.id ?: 0L)
            }
        }
    }

    fun observeTabCount(): Observable<Int> = tabCount

    /** Whether the fines must sync with the server: true after the user's documents changed. */
    fun observeSyncFlag(): Observable<Boolean> = syncFlag

    fun setSyncFlag(needsSync: Boolean) = syncFlag.onNext(needsSync)

    /** Whether anything listens to the named events. */
    fun hasEventSubscription(): Boolean = events.hasObservers()

    /** The events sent on [channel]. */
    fun observeEvent(channel: String): Observable<String> =
        events.filter { it.first == channel }.map { it.second }

    fun sendEvent(channel: String, event: String) = events.onNext(channel to event)
}
