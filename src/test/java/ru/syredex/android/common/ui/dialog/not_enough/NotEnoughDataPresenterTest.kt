/*
 * Drives NotEnoughDataPresenter with a real use case, dispatcher provider and string provider
 * against ApiFixture's server, and records the view's callbacks in a list so their order can be
 * asserted. The presenter gets its args, then its view state, then its view, before the message is
 * set and sent. The test then drains the main looper until the view is closed. Last, it checks the
 * callback order and the single report that the fixture's backend received.
 */
package ru.syredex.android.common.ui.dialog.not_enough

import analytics.analyticsManager
import android.os.Looper
import api.ApiFixture
import coroutines.AppCoroutineDispatcherProvider
import incorrect.IncorrectDataUseCase
import notenough.NotEnoughDataView
import notenough.NotEnoughDataViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.entities.DebtType
import strings.ResourcesStringProvider

@RunWith(RobolectricTestRunner::class)
class NotEnoughDataPresenterTest {

    private val fixture = ApiFixture()
    /**
     * Only the send-button, loading, error, success and close callbacks append here, so text and
     * keyboard calls never show up in the expected list.
     */
    private val calls = mutableListOf<String>()
    private val view = object : NotEnoughDataView {
        override fun showTexts(titleResId: Int, descriptionResId: Int) {}
        override fun setSendButtonEnabled(enabled: Boolean) { calls += "send enabled $enabled" }
        override fun showKeyboard() {}
        override fun hideKeyboard() {}
        override fun showLoading() { calls += "loading" }
        override fun showError(message: String) { calls += "error $message" }
        override fun showSuccess() { calls += "success" }
        override fun close() { calls += "close" }
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the typed message goes to the server as a report on the fine, and the dialog closes`() {
        val presenter = NotEnoughDataPresenter(
            AppCoroutineDispatcherProvider(), fixture.analyticsManager(), IncorrectDataUseCase(fixture.apiService),
            ResourcesStringProvider(RuntimeEnvironment.getApplication()),
        )
        presenter.setArgs(NotEnoughDataArgs(42, DebtType.FINE, "18810177230000000001"))
        presenter.setViewState(NotEnoughDataViewState())
        presenter.attachView(view)
        presenter.setMessage("No photo")
        presenter.onSendClicked()
        val deadline = System.currentTimeMillis() + 10_000
        // The send finishes asynchronously, so the looper is idled over and over until "close" is
        // recorded; the 10 s deadline ends the loop if it never is, and the assertion below then
        // fails with whatever was recorded.
        while ("close" !in calls && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()

        // The button is disabled before any message and enabled after "No photo"; loading, success
        // and close follow once the report is sent.
        assertEquals(listOf("send enabled false", "send enabled true", "loading", "success", "close"), calls)
        val report = fixture.backend.incorrectDataReports.single()
        // The id is the args' 42 as text; the 20-digit number also passed in the args is not among
        // the fields checked here.
        assertEquals(listOf("fine", "42"), listOf(report["type"], report["id"]))
        assertEquals(
            mapOf("not_enough_data" to true, "message" to "No photo"),
            (report["body"] as Map<*, *>)["userSelection"],
        )
    }
}
