/*
 * Implements QuizConfigProvider by reading the named asset on the IO dispatcher and parsing it
 * into a QuizConfig with Moshi.
 */
package app.quiz.config

import android.content.Context
import coroutines.CoroutineDispatcherProvider
import crash.CrashlyticsManager
import app.util.readAssetText
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import ru.syredex.android.common.quiz.entities.QuizConfig

/**
 * Loads quiz definitions from packaged JSON assets ({@code config/quiz/<name>.json}).
 */
class QuizConfigLoader(
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context,
    private val moshi: Moshi,
    private val crashlyticsManager: CrashlyticsManager
) : QuizConfigProvider {

    override suspend fun loadQuizConfig(name: String): QuizConfig? = withContext(coroutineDispatcherProvider.io()) {
        // If readAssetText returns null, the load returns null without parsing.
        val json = readAssetText(context, "config/quiz/$name.json") ?: return@withContext null
        // Parse errors are reported to crashlytics and turned into null. Callers therefore see the
        // same null for a missing or a broken config. fromJson also returns null for a JSON null
        // literal.
        try {
            moshi.adapter(QuizConfig::class.java).fromJson(json)
        } catch (error: Exception) {
            crashlyticsManager.reportException(error)
            null
        }
    }

    companion object
}
