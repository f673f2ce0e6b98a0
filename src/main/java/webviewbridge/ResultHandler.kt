package webviewbridge

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import api.ApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import preferences.PreferencesManager
import result.ApiResult
import result.mapResult
import ru.syredex.android.webview.Result

/**
 * The answers to a web page's requests for values (the bridge's getResult): each one is the JSON
 * of a Result with the page's message as its command.
 */
class ResultHandler(
    private val context: Context,
    private val apiService: ApiService,
    private val preferences: PreferencesManager,
    private val moshi: Moshi,
    private val dispatchers: CoroutineDispatcherProvider
) {

    /** The device's push token, which the page sends to its own server. */
    suspend fun getNotificationToken(message: String): String =
        toJson(message, mapOf("token" to preferences.getString(KEY_PUSH_TOKEN)))

    /** The banks of the faster payments system, from the server. */
    suspend fun getSbpBanks(message: String): ApiResult<Exception, String> =
        mapResult(apiService.getSbpBanksSuspend()) { toJson(message, mapOf("banks" to it.banks)) }

    /** Whether the system may put the app to sleep when unused (and so hold back its notifications). */
    suspend fun getHibernationModeStatus(message: String): String {
        val isEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !context.packageManager.isAutoRevokeWhitelisted
        return toJson(message, mapOf("isEnabled" to isEnabled))
    }

    suspend fun getNotificationsEnabled(message: String): String =
        toJson(message, mapOf("isEnabled" to NotificationManagerCompat.from(context).areNotificationsEnabled()))

    private suspend fun toJson(message: String, data: Any): String = withContext(dispatchers.io()) {
        moshi.adapter<Result<Any>>(Types.newParameterizedType(Result::class.java, Any::class.java))
            .toJson(Result(message, data))
    }

    companion object {
        const val KEY_PUSH_TOKEN = "push_token"
    }
}
