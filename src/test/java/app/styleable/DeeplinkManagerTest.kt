/*
 * Checks how the deep link manager treats the stored first-launch link. A fresh install is
 * eligible, and its event reports a missing referrer. Only a link in the app's own scheme counts
 * as valid. After the first launch is marked done, a new manager is no longer eligible, and its
 * event carries only a history parameter. Preferences persist across both managers within the
 * test, so the order of writes matters.
 */
package app.styleable

import analytics.analyticsManager
import analytics.awaitTrackedActions
import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager

@RunWith(RobolectricTestRunner::class)
class DeeplinkManagerTest {

    private val fixture = ApiFixture()
    private val analytics = fixture.analyticsManager()
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `only a first launch asks for the install's deep link, and only an app link stored then is followed`() {
        preferences.putString(DeeplinkManager.FIRST_LAUNCH_DEEPLINK, "motorapp://app/finelist")
        val first = DeeplinkManager(preferences, analytics)
        assertTrue(first.isFirstLaunchEligible)
        first.sendDeeplinkEvent()
        assertEquals(
            mapOf("deeplink_error" to "NO_REFERRER", "params_error" to "NO_REFERRER"),
            fixture.awaitTrackedActions(1).single()["params"],
        )

        // A plain https link replaces the app-scheme one, and with it hasValidDeeplink reads
        // false.
        preferences.putString(DeeplinkManager.FIRST_LAUNCH_DEEPLINK, "https://example.org/finelist")
        assertFalse(first.hasValidDeeplink)

        // The first launch is marked done before the app-scheme link is restored, so the later
        // manager's lack of eligibility comes from the done mark, not from the link.
        first.markFirstLaunchDone()
        preferences.putString(DeeplinkManager.FIRST_LAUNCH_DEEPLINK, "motorapp://app/finelist")
        val later = DeeplinkManager(preferences, analytics)
        assertFalse(later.isFirstLaunchEligible)
        later.sendDeeplinkEvent()
        // The fixture keeps the first event, so the second one overall is awaited and read with
        // last().
        assertEquals(setOf("history"), (fixture.awaitTrackedActions(2).last()["params"] as Map<*, *>).keys)
    }
}
