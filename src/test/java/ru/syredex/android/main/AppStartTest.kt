package ru.syredex.android.main

import android.app.Activity
import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesManager
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import start.ScreensTest
import start.Start

/** The app as it starts: App, the splash, the main screen and its tabs, a deep link, against the backend stand-in. */
class AppStartTest : ScreensTest() {

    @Test
    fun `the launcher reaches the main screen with its tabs once the welcome pages were seen`() {
        PreferencesManager(RuntimeEnvironment.getApplication()).putBoolean("pref_was_shown_welcome", true)
        val activity = Start.launch("")
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(Start.texts(activity.window.decorView).containsAll(listOf("Feed", "Fines", "Taxes", "Insurance", "Finance")))

        // The launcher's shortcuts, each opening its screen: the taxes one the taxes tab, with no debts on no document.
        val shortcuts = activity.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.rank }
        assertEquals(listOf("Payment", "Profile", "Taxes", "Fines"), shortcuts.map { it.shortLabel.toString() })
        val screens = shortcuts.map { it.intents.last() }
            .map { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }
        assertEquals(listOf(RenbeLixActivity::class.java, AddingActivity::class.java, MainActivity::class.java, MainActivity::class.java), screens.map { it.javaClass })
        Start.settle()
        assertTrue("No debts" in Start.texts(screens[2].window.decorView))
    }

    @Test
    fun `a deep link to the fines opens the fines tab with what the stand-in found for the user's car`() {
        synchronized(backend) { backend.addCar("A123BC", "77") }
        val activity = Start.launch("finesapp://app/fines")
        // The tab's fines load in the background: wait for them as a user would.
        var texts = Start.texts(activity.window.decorView)
        repeat(10) { if ("A123BC77" !in texts) Start.settle().also { texts = Start.texts(activity.window.decorView) } }
        assertEquals(MainActivity::class.java, activity.javaClass)
        // The car's tab, and the sum that its parking fine still owes: 3000.00 less the 1000.00 paid.
        assertTrue(texts.contains("A123BC77"))
        assertTrue(texts.any { it.replace(Regex("\\s"), "") == "2000₽" })
    }

    @Test
    fun `the shortcuts of a user with a car who adds an INN count the unpaid fines and taxes that the lists loaded and offer adding tax documents`() {
        synchronized(backend) {
            if (backend.cars.none { it["number"] == "A123BC" }) backend.addCar("A123BC", "77")
        }
        val activity = Start.launch("finesapp://app/fines")
        val adding = Start.launch("motorapp://app/profile/add_inn")
        type(adding, "500100732259")
        tap(adding, "Continue")
        tap(activity, "Taxes")
        Start.settle()
        // The car's unpaid fine (the fines list loaded before the INN came), the INN's two unpaid taxes.
        val shortcuts = activity.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.rank }
        assertEquals(listOf("Payment", "Profile: taxes", "Taxes: 2", "Fines: 1"), shortcuts.map { it.shortLabel.toString() })
        assertEquals(AddTaxDocsActivity::class.java.name, shortcuts[1].intents.last().component!!.className)
    }
}
