/*
 * Drives ProfileDcPresenter, which edits a car's card, against the fake backend. open builds a
 * presenter for a car id and waits for its first view call. The test first saves a card with a
 * badly formatted date and then a good one, reopens the card to see it stored, and finally saves
 * for a car id the backend lacks. The view records shown values, flagged fields, errors and
 * closing as strings.
 */
package ru.syredex.android.profile.transport.dc

import android.os.Looper
import androidx.core.os.bundleOf
import api.ApiFixture
import documentui.ProfileDocumentView
import documentui.ProfileDocumentViewState
import documentui.ProfileDocumentsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class ProfileDcPresenterTest {

    private class RecordingView : ProfileDocumentView {
        val calls = mutableListOf<String>()
        override fun showDocument(number: String, date: String?) { calls += "show $number $date" }
        override fun setFieldErrors(isNumberWrong: Boolean, isDateWrong: Boolean) {
            // Only calls that flag a field are recorded.
            if (isNumberWrong || isDateWrong) calls += "errors $isNumberWrong $isDateWrong"
        }
        override fun setSaveButtonEnabled(enabled: Boolean) {}
        override fun setDeleteButtonVisible(visible: Boolean) {}
        override fun showLoader(visible: Boolean) {}
        override fun showError(message: String) { calls += "error" }
        override fun closeScreen() { calls += "close" }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(repository: ProfileDocumentsRepository, carId: Long): Pair<ProfileDcPresenter, RecordingView> {
        val view = RecordingView()
        val presenter = ProfileDcPresenter(repository).apply {
            // The car's id goes in as the parent document's id.
            initWith(bundleOf("argument_parent_document_id" to carId))
            setViewState(ProfileDocumentViewState())
            attachView(view)
        }
        // The first call is the document being shown, which is empty when no card exists.
        idleUntil { view.calls.isNotEmpty() }
        return presenter to view
    }

    @Test
    fun `a car's card is added once its date is right and shown again, and a car the server lacks shows its error`() {
        ApiFixture().use { fixture ->
            val api = fixture.apiService
            val profileId = runBlocking { (api.getProfileList() as ApiResult.Success).data.profiles.single().id }
            val carId = api.addTransport(profileId, "A123BC", "77").blockingGet().transport.id
            val repository = ProfileDocumentsRepository(api)

            val (presenter, view) = open(repository, carId)
            // An ISO date is refused: only the date field is flagged, and the 15-digit number
            // passes.
            presenter.onSaveClick("123456789012345", "2024-01-15")
            // Spaces in the number are dropped, so "1234 5678 9012 345" is stored and later shown
            // as "123456789012345".
            presenter.onSaveClick("1234 5678 9012 345", "15.01.2024")
            idleUntil { "close" in view.calls }
            // A new car has no card, so both number and date show as empty strings, hence two
            // spaces after "show".
            assertEquals(listOf("show  ", "errors false true", "close"), view.calls)

            val (_, reopened) = open(repository, carId)
            assertEquals(listOf("show 123456789012345 15.01.2024"), reopened.calls)

            // Adding 1000 gives an id the backend has no car for. The screen still opens empty,
            // and only saving reports the error.
            val (missingPresenter, missing) = open(repository, carId + 1000)
            missingPresenter.onSaveClick("123456789012345", "15.01.2024")
            idleUntil { "error" in missing.calls }
            assertEquals(listOf("show  ", "error"), missing.calls)
        }
    }
}
