/*
 * Converts a command's CommandResult to JSON on the background dispatcher and then hands the
 * wrapped JSON to the view state to execute.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.webview.common.CommandResult

internal suspend fun WebViewFeaturePresenter.sendCalendarResultSecondAsync(command: String, commandResult: CommandResult) {
    val result = Result(command, commandResult)
    val json = withContext(backgroundDispatcher) {
        // Moshi needs the parameterized type Result<CommandResult> to serialize the payload
        // correctly.
        val jsonAdapter = moshi.adapter<Result<CommandResult>>(Types.newParameterizedType(Result::class.java, CommandResult::class.java))
        jsonAdapter.toJson(result)
    }
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
