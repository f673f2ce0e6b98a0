/*
 * Suspending lookup of a quiz's config by name; may return null.
 */
package app.quiz.config

import ru.syredex.android.common.quiz.entities.QuizConfig

interface QuizConfigProvider {
    suspend fun loadQuizConfig(name: String): QuizConfig?
}
