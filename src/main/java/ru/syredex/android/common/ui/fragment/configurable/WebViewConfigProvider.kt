package ru.syredex.android.common.ui.fragment.configurable

import api.ApiService
import app.navigation.QueryNavigator
import app.navigation.ScreenId
import app.navigation.WebViewConfig
import com.squareup.moshi.Moshi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import result.ApiResult
import ru.syredex.android.common.navigation.QueryParams

/**
 * The configurable screens' config provider: asks the backend whether a screen is shown as a web
 * page. The backend's feature config for the screen (namespace "screen", path the screen id's value)
 * is a JSON text with the page's url; a screen without one, or a failed request, gives null, and the
 * screen shows its own content.
 */
class WebViewConfigProvider(
    private val api: ApiService,
    moshi: Moshi
) : QueryNavigator {

    private val adapter = moshi.adapter(ScreenWebViewResponse::class.java)

    override fun navigate(
        screenId: ScreenId,
        queryParams: QueryParams,
        continuation: Continuation<in WebViewConfig?>
    ): Any? = suspend { load(screenId, queryParams) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun load(screenId: ScreenId, queryParams: QueryParams): WebViewConfig? =
        when (val result = api.getFeatureConfig(NAMESPACE, screenId.value)) {
            is ApiResult.Success -> result.data.takeIf { it.isNotBlank() }
                ?.let { runCatching { adapter.fromJson(it) }.getOrNull() }
                ?.let { WebViewConfig(screenId.value, it.url, it.isShowBackArrow, it.isAddCredentials, queryParams) }
            is ApiResult.Failure -> null
        }

    /** A screen's web page as the backend's feature config gives it. */
    class ScreenWebViewResponse(
        val url: String,
        val isShowBackArrow: Boolean = false,
        val isAddCredentials: Boolean = true
    )

    private companion object {
        const val NAMESPACE = "screen"
    }
}
