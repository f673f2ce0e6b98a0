package ru.syredex.android.configurablefeatures

import api.ApiService
import app.navigation.Router
import app.navigation.ScreenId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import coroutines.CoroutineDispatcherProvider
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import kotlinx.coroutines.launch
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.common.app.App
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter

/**
 * A second presenter of a screen whose texts the server configures: it loads the screen's
 * dictionary (the feature config under namespace "dictionary", path the screen id's value) and
 * opens the links that the user taps in those texts. Without a dictionary the screen keeps its own
 * texts.
 */
class ScreenConfigPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val api: ApiService,
    moshi: Moshi,
    private val router: Router
) : BaseCoroutinePresenter<DictionaryAware>(coroutineDispatcherProvider) {

    /** Must be assigned before the view first attaches, where the dictionary is loaded. */
    lateinit var screenId: ScreenId

    private val adapter: JsonAdapter<Map<String, DictionaryEntry>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, DictionaryEntry::class.java)
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            val result = api.getFeatureConfig(NAMESPACE, screenId.value)
            if (result is ApiResult.Success && result.data.isNotBlank()) {
                runCatching { adapter.fromJson(result.data) }.getOrNull()?.let { viewState.applyDictionary(it) }
            }
        }
    }

    /** A link in one of the screen's texts: its address opens in the app's web view. */
    fun onLinkClicked(link: String) {
        router.coreScreens.openWebview(link)
    }

    companion object {
        private const val NAMESPACE = "dictionary"

        /** The component's presenter, bound to the screen with this id. */
        fun create(screenId: ScreenId): ScreenConfigPresenter =
            App.appComponent.screenConfig.also { it.screenId = screenId }
    }
}
