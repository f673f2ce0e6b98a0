/*
 * Tests the PTS presenter against an in-memory API fixture. A car is created through the fixture's
 * API, and a presenter bound to that car's id takes form submissions. A recording view turns the
 * view calls the test cares about into strings. Asynchronous results are awaited by idling the
 * main looper until an expected string appears; then the recorded calls and the PTS stored in the
 * fixture's backend are compared. Both presenters share one fixture, so the second submission
 * meets the PTS that the first one saved.
 */
package ru.syredex.android.profile.transport.pts

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profileview.ProfileView
import profileview.ProfileViewState
import promo.PromoBannersProducer
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.profile.entities.Pts

@RunWith(RobolectricTestRunner::class)
class ProfilePtsPresenterTest {

    /**
     * Records only errors, exits, toasts and field error flags; every other view call is ignored,
     * so the asserted lists hold just these.
     */
    private class RecordingView : ProfileView {
        val calls = mutableListOf<String>()
        override fun showLoading() {}
        override fun showContent() {}
        override fun showError(errorBundle: Bundle) { calls += "error" }
        override fun setVisibleAcceptButton(isVisible: Boolean) {}
        override fun exit() { calls += "exit" }
        override fun fillData(pts: Pts) {}
        override fun showBanners(globalBanners: List<Any?>) {}
        override fun showToast(messageResId: Int) { calls += if (messageResId == R.string.pts_saved) "saved" else "toast" }
        override fun setButtonText(titleResId: Int) {}
        override fun setError(a: Boolean, b: Boolean, c: Boolean, d: Boolean, e: Boolean) {
            // A call with all five flags false adds nothing, so clearing the errors does not show
            // up in the recorded list.
            if (a || b || c || d || e) calls += "errors $a $b $c $d $e"
        }
        override fun setToolbarTitle(titleResId: Int) {}
    }

    /**
     * Polls for at most ten seconds, running the main looper's pending tasks and then sleeping 10
     * ms so work on other threads can post back. On timeout it returns quietly, and the assertions
     * that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun presenter(fixture: ApiFixture, transportId: Long, view: ProfileView) =
        ProfilePtsPresenter(fixture.apiService).apply {
            setArguments(bundleOf("argument_transport_id" to transportId))
            // Its methods do nothing, so banner calls have no effect in this test.
            promoBannersProducer = object : PromoBannersProducer {
                override fun load() {}
                override fun reload() {}
                override fun handleItemClick(item: Any, params: Bundle) {}
            }
            // The view state is set before the view is attached.
            setViewState(ProfileViewState())
            attachView(view)
        }

    @Test
    fun `a wrong PTS is refused field by field, a right one is added to the car, and a second one is the server's error`() {
        ApiFixture().use { fixture ->
            val api = fixture.apiService
            val carId = runBlocking {
                // single() fails unless the fixture holds exactly one profile; the new car is
                // added to it.
                val profileId = (api.getProfileList() as ApiResult.Success).data.profiles.single().id
                api.addTransport(profileId, "A123BC", "77").blockingGet().transport.id
            }
            val view = RecordingView()
            val presenter = presenter(fixture, carId, view)

            // This form differs from the accepted one below in five places: the number, the date,
            // the sixth value and both of the last two values. The expected first entry has all
            // five error flags true.
            presenter.onAcceptClick(ProfilePtsPresenter.FormData("77OA12", "31.02.2020", "K4M", "1", "white", -1.0, 1000.0, 1500.0))
            presenter.onAcceptClick(ProfilePtsPresenter.FormData("77OA123456", "01.02.2020", "K4M", "1", "white", 1.6, 1500.0, 1100.0))
            // Waiting for the exit keeps the second presenter from running before the first save
            // has reached the backend.
            idleUntil { "exit" in view.calls }
            val other = RecordingView()
            // Same car with another number: the backend already holds a PTS for it, so only
            // "error" is expected.
            presenter(fixture, carId, other)
                .onAcceptClick(ProfilePtsPresenter.FormData("77OA654321", "01.02.2020", "K4M", "1", "white", 1.6, 1500.0, 1100.0))
            idleUntil { "error" in other.calls }

            assertEquals(listOf("errors true true true true true", "saved", "exit"), view.calls)
            assertEquals(listOf("error"), other.calls)
            @Suppress("UNCHECKED_CAST")
            val pts = fixture.backend.cars.single { it["id"] == carId }["pts"] as Map<String, Any?>
            // The stored PTS still has the first number, so the refused one was not written.
            assertEquals("77OA123456", pts["number"])
        }
    }
}
