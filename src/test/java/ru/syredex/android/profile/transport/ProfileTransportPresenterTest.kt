/*
 * Drives ProfileTransportPresenter against the fake backend through one car's life: loading with
 * its STS, renaming, a rejected plate, and removal. The view is a dynamic proxy that logs each
 * method's name and arguments, so assertions read the last arguments of a named call. idleUntil
 * runs the main looper until the awaited call or backend state appears, for at most ten seconds.
 */
package ru.syredex.android.profile.transport

import android.os.Looper
import androidx.core.os.bundleOf
import api.ApiFixture
import app.profile.transport.ProfileTransportView
import app.profile.transport.ProfileTransportViewState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.ApiResult
import ru.syredex.android.common.entities.Sts
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ProfileTransportPresenterTest {

    /** A view that records each call by name with its arguments. */
    private class Recorder {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        /**
         * The three Object methods are answered directly, so they are never logged. Every view
         * method gets null, which would fail on any view method with a primitive result.
         */
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileTransportView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "Recorder"
                else -> { calls += method.name to args.orEmpty().toList(); null }
            }
        } as ProfileTransportView

        fun names() = calls.map { it.first }
        /**
         * Throws NoSuchElementException if the name was never called.
         */
        fun last(name: String) = calls.last { it.first == name }.second
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `the car loads with its STS, is renamed, a wrong plate is the server's error, and removal closes the screen`() {
        ApiFixture().use { fixture ->
            val api = fixture.apiService
            val carId = runBlocking {
                val profileId = (api.getProfileList() as ApiResult.Success).data.profiles.single().id
                // The car is created with plate, region and STS number, and its id becomes the
                // presenter's argument.
                api.addTransport(profileId, "A123BC", "77", "7700123456").blockingGet().transport.id
            }
            val recorder = Recorder()
            val presenter = ProfileTransportPresenter(api).apply {
                initialize(bundleOf(ProfileTransportPresenter.ARGUMENT_ID to carId))
                setViewState(ProfileTransportViewState())
                attachView(recorder.view)
            }
            // Loading counts as done only once both calls have been logged.
            idleUntil { "bindSts" in recorder.names() && "hideLoading" in recorder.names() }
            assertEquals("7700123456", (recorder.last("bindSts").single() as Sts).number)
            // The arguments are visibility, custom name, and plate with region; the name is null
            // before the car is renamed.
            assertEquals(listOf(true, null, "A123BC77"), recorder.last("setContentVisible"))

            presenter.onAcceptClick("A123BC77", "Family car")
            // Waits until the backend stores the name and a second hideLoading has arrived, so the
            // view has been refreshed after the save.
            idleUntil { fixture.backend.cars.single()["customName"] == "Family car" && recorder.names().count { it == "hideLoading" } == 2 }
            assertEquals(listOf(true, "Family car", "A123BC77"), recorder.last("setContentVisible"))

            // A plate the server rejects; its error comes back through showError.
            presenter.onAcceptClick("AB12377", "")
            idleUntil { "showError" in recorder.names() }

            presenter.onDeleteClick()
            // The confirmation names the car by its custom name.
            assertEquals(listOf("Family car"), recorder.last("showDeleteConfirm"))
            presenter.onDeleteConfirmed()
            idleUntil { "close" in recorder.names() }
            // After removal the backend holds no car.
            assertTrue(fixture.backend.cars.isEmpty())
        }
    }
}
