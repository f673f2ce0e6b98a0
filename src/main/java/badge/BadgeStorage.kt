/*
 * Decides whether the finances badge, the insurance badge and the fullscreen stories should show,
 * by reading boolean flags through PreferencesManager, and records a shown state by setting the
 * matching flag to true. Once a mark call has run, its should-show check returns false. The two
 * badges also stay hidden while isFirstLaunch reports true.
 */
package badge

import preferences.PreferencesManager
import util.isFirstLaunch

class BadgeStorage(
    private val preferencesManager: PreferencesManager
) {

    fun shouldShowFinancesBadge(): Boolean {
        return !preferencesManager.isFirstLaunch() &&
            !preferencesManager.getBoolean("pref_finances_badge_shown")
    }

    fun shouldShowInsuranceBadge(): Boolean {
        return !preferencesManager.isFirstLaunch() &&
            !preferencesManager.getBoolean("pref_insurance_badge_shown")
    }

    /**
     * Unlike the badges, this check ignores first launch.
     */
    fun shouldShowFullscreenStories(): Boolean {
        return !preferencesManager.getBoolean("pref_fullscreen_stories_shown")
    }

    fun markFinancesBadgeShown() {
        preferencesManager["pref_finances_badge_shown"] = true
    }

    fun markInsuranceBadgeShown() {
        preferencesManager["pref_insurance_badge_shown"] = true
    }

    fun markFullscreenStoriesShown() {
        preferencesManager["pref_fullscreen_stories_shown"] = true
    }

    companion object {

        // Not referenced anywhere in this class
        private val badgeTypes = setOf(1L, 3L)
    }
}
