package ru.syredex.android.deeplink

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.communal.CommunalActivity
import start.ScreensTest
import start.Start

/** The app links that DeepLinkIntentFactory decodes, opened through the deep link entry. */
class DeepLinkScreensTest : ScreensTest() {

    /** The screen on top after the entry opened [link]. */
    private fun open(link: String): Activity {
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(RuntimeEnvironment.getApplication(), link)).setup()
        Start.settle()
        return startedActivity()!!
    }

    @Test
    fun `an app link that the factory decodes opens its screen, the registration at the driver licence or the communal payments`() {
        assertTrue(texts(open("motorapp://app/registration/dl")).containsAll(listOf("Driver licence", "Save")))
        assertTrue(open("finesapp://app/communal") is CommunalActivity)
    }
}
