/*
 * Checks the badge rules against real preferences. The finances and insurance badges stay hidden
 * until the first-launch flag is set to false, and each hides again once it is marked. Fullscreen
 * stories show from the start until they are marked.
 */
package badge

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager

@RunWith(RobolectricTestRunner::class)
class BadgeStorageTest {
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
    private val badges = BadgeStorage(preferences)

    /**
     * The list order is finances, insurance, stories, and every assert reads it in that order.
     */
    private fun shown() = listOf(badges.shouldShowFinancesBadge(), badges.shouldShowInsuranceBadge(), badges.shouldShowFullscreenStories())

    @Test
    fun `badges wait for a later launch and stay hidden once marked, stories show from the first`() {
        assertEquals(listOf(false, false, true), shown())

        preferences.putBoolean("is_first_launch_pref_key", false)
        assertEquals(listOf(true, true, true), shown())

        // Only finances and stories are marked, so the insurance badge still shows in the last
        // check.
        badges.markFinancesBadgeShown()
        badges.markFullscreenStoriesShown()
        assertEquals(listOf(false, true, false), shown())
    }
}
