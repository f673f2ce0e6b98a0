package managers

import preferences.PreferencesManager

/** Whether the user has left feedback on the taxes list (then its feedback banners are hidden). */
class TaxFeedbackManager(private val preferencesManager: PreferencesManager) {

    fun isFeedbackLeft(): Boolean = preferencesManager.getBoolean(KEY_FEEDBACK_LEFT, false)


    private companion object {
        const val KEY_FEEDBACK_LEFT = "tax_feedback_left"
    }
}
