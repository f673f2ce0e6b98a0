/*
 * Holds a screen id, a url and three options; only screenId and url have no default.
 */
package app.navigation

import ru.syredex.android.common.navigation.QueryParams

data class WebViewConfig(
    val screenId: String,
    val url: String,
    val isShowBackArrow: Boolean = false,
    val isAddCredentials: Boolean = true,
    val queryParams: QueryParams = QueryParams(),
)
