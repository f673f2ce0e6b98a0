/*
 * Sends a CommandResult back to the page for the given command. Moshi builds the JSON on the
 * background dispatcher, and the view state then executes it inside the bridge wrapper.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.webview.common.CommandResult

internal suspend fun WebViewFeaturePresenter.sendReadPermissionResultAsync(command: String, commandResult: CommandResult) {
    val result = Result(command, commandResult)
    val json = withContext(backgroundDispatcher) {
        // The generic Result<CommandResult> type must be spelled out for Moshi.
        val jsonAdapter = moshi.adapter<Result<CommandResult>>(Types.newParameterizedType(Result::class.java, CommandResult::class.java))
        jsonAdapter.toJson(result)
    }
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
