/*
 * Drives ProfileInnPresenter against the fake backend. It loads an INN document, refuses a
 * malformed number, asks before taking a number that another INN document holds, and saves the
 * confirmed change. The presenter's results reach the view asynchronously, so idleUntil alternates
 * running the main looper with short sleeps until the awaited call appears or ten seconds pass.
 * The view records only the calls that matter, and the whole sequence is compared at the end.
 */
package ru.syredex.android.profile.inn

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
import result.ApiResult
import ru.syredex.android.common.entities.Inn
import views.ProfileInnView
import views.ProfileInnViewState

@RunWith(RobolectricTestRunner::class)
class ProfileInnPresenterTest {

    private class RecordingView : ProfileInnView {
        val calls = mutableListOf<String>()
        override fun showInn(inn: Inn) { calls += "inn ${inn.number} ${inn.surname}" }
        override fun setFieldsEnabled(isNumberEnabled: Boolean, isNameEnabled: Boolean, isSurnameEnabled: Boolean, isPatronymicEnabled: Boolean) {
            // A call with every flag false is not recorded, so only calls that flag a field
            // appear.
            if (isNumberEnabled || isNameEnabled || isSurnameEnabled || isPatronymicEnabled) {
                calls += "errors $isNumberEnabled $isNameEnabled $isSurnameEnabled $isPatronymicEnabled"
            }
        }
        override fun setSaveButtonVisible(visible: Boolean) { calls += "save $visible" }
        override fun showBanners(banners: List<Any>) {}
        override fun showLoader() {}
        override fun hideLoader() {}
        override fun showIntent(payload: Bundle) { calls += "error" }
        override fun showInnInfoDialog() {}
        override fun showDuplicateInnDialog(inn: String) { calls += "duplicate $inn" }
        override fun closeScreen() { calls += "close" }
    }

    /**
     * Returns quietly after ten seconds, and the assertions that follow report what never arrived.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `a wrong INN is refused, another INN's number is asked about, and a confirmed change is saved`() {
        ApiFixture().use { fixture ->
            val api = fixture.apiService
            runBlocking {
                val profileId = (api.getProfileList() as ApiResult.Success).data.profiles.single().id
                // Two INN documents on the single profile; the second owns the number the edit
                // later takes.
                api.addInn(profileId, mapOf("inn" to "500100732259", "surname" to "Ivanov", "name" to "Ivan"))
                api.addInn(profileId, mapOf("inn" to "771234567890", "surname" to "Petrova", "name" to "Anna"))
            }
            // The edited document's id is found by its number in the backend's list.
            val id = fixture.backend.documents.first { it["number"] == "500100732259" }["id"] as Long
            val view = RecordingView()
            val presenter = ProfileInnPresenter(ProfileInnRepository(api)).apply {
                initWith(bundleOf("argument_id" to id))
                setViewState(ProfileInnViewState())
                attachView(view)
            }
            // Waits for the initial load's two calls: the save button hidden and the INN shown.
            idleUntil { view.calls.size >= 2 }

            // A four-digit number. Typing it hides the save button again, and submitting it flags
            // only the number field.
            presenter.onInputChanged(ProfileInnPresenter.Input("5001", "", "", ""))
            presenter.onSubmit(ProfileInnPresenter.Input("5001", "", "", ""))
            // The other document's number with a new surname brings up the duplicate question
            // instead of a save.
            presenter.onSubmit(ProfileInnPresenter.Input("771234567890", "", "Sidorov", ""))
            // Confirming saves the change and closes the screen.
            presenter.onDuplicateConfirmed()
            idleUntil { "close" in view.calls }

            assertEquals(
                listOf("save false", "inn 500100732259 Ivanov", "save false", "errors true false false false", "duplicate 771234567890", "close"),
                view.calls,
            )
            val saved = fixture.backend.documents.first { it["id"] == id }
            // The name stays Ivan although the input's name was empty, while number and surname
            // take the new values.
            assertEquals(listOf("771234567890", "Sidorov", "Ivan"), listOf(saved["number"], saved["surname"], saved["name"]))
        }
    }
}
