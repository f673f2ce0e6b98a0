/*
 * Wraps a CommandResult with its command name, serializes it to JSON off the caller's dispatcher,
 * and passes the bridge-wrapped string to the view state for execution.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.webview.common.CommandResult

internal suspend fun WebViewFeaturePresenter.sendCalendarResultAsync(command: String, commandResult: CommandResult) {
    val result = Result(command, commandResult)
    val json = withContext(backgroundDispatcher) {
        // Built with the full parameterized type so Moshi serializes the CommandResult payload
        // correctly.
        val jsonAdapter = moshi.adapter<Result<CommandResult>>(Types.newParameterizedType(Result::class.java, CommandResult::class.java))
        jsonAdapter.toJson(result)
    }
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
