package finelist

import api.ApiService
import app.deeplink.DeepLinkTarget
import banner.BannerSlimItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx3.rxSingle
import result.ApiResult
import ru.syredex.android.R
import strings.StringProvider

/**
 * The widget over the fines lists, read from the user's documents: Empty while the user has no
 * car (the slot asks to add one), Data with a banner that asks to add a driver licence while the
 * user has cars but none, Unavailable otherwise; Error where the documents could not be read.
 * Subscribers get the latest state first.
 */
class FineListWidgetModel(
    private val api: ApiService,
    private val stringProvider: StringProvider,
) {

    sealed class Result {
        object Loading : Result()
        object Empty : Result()
        data class Data(val value: BannerSlimItem) : Result()
        object Unavailable : Result()
        data class Error(val error: Throwable) : Result()
        object Disabled : Result()
    }

    private val state = BehaviorSubject.create<Result>()
    private var loading: Disposable = Disposables.disposed()

    /** The widget's states, the latest first; the first subscriber starts a load. */
    fun subscribeToModel(): Observable<Result> = state.doOnSubscribe { if (!state.hasValue()) load(false) }

    /** Loads the widget again: with [force], even while a load runs or a state is held. */
    fun load(force: Boolean) {
        if (!force && (!loading.isDisposed || state.hasValue())) return
        loading.dispose()
        state.onNext(Result.Loading)
        loading = rxSingle {
            when (val result = api.getFineDocuments()) {
                is ApiResult.Failure -> throw result.error
                is ApiResult.Success -> when {
                    result.data.transports.isEmpty() -> Result.Empty
                    result.data.driverLicenses.isEmpty() -> Result.Data(
                        BannerSlimItem(
                            id = DeepLinkTarget.ADD_DL.action,
                            title = stringProvider.getString(R.string.fines_widget_add_dl_title),
                            subtitle = stringProvider.getString(R.string.fines_widget_add_dl_subtitle),
                            action = null,
                        )
                    )
                    else -> Result.Unavailable
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribe({ state.onNext(it) }, { state.onNext(Result.Error(it)) })
    }

    /** The user's documents changed: the widget loads again. */
    fun update() = load(true)
}
