/*
 * Checks the registration presenter against the ApiFixture backend. On attach it fills the fields
 * from what is stored, and on submit it names each wrong field. A valid submit first asks for
 * confirmation, and the same submit again gives a sign-in link. The view records calls in a
 * synchronized list because results may arrive off the test thread, and await polls that list.
 */
package ru.syredex.android.taxes.sydavan.signin.registration

import api.ApiFixture
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sydavan.registration.SydavanRegistrationView

@RunWith(RobolectricTestRunner::class)
class SydavanRegistrationPresenterTest {
    private val fixture = ApiFixture()

    @After
    fun tearDown() = fixture.close()

    private class RecordingView : SydavanRegistrationView {
        val calls = java.util.Collections.synchronizedList(mutableListOf<String>())
        override fun fillFields(name: String?, surname: String?, phone: String?, email: String?) { calls += "fill $name $surname $phone $email" }
        override fun showNameError(error: String) { calls += "name: $error" }
        override fun showSurnameError(error: String) { calls += "surname: $error" }
        override fun showPhoneError(error: String) { calls += "phone: $error" }
        override fun showEmailError(error: String) { calls += "email: $error" }
        override fun setLoading(loading: Boolean) = Unit
        override fun showMessage(error: String) { calls += "message: $error" }
        override fun showConfirmationDialog() { calls += "confirm" }
        override fun showLinkDialog(link: String) { calls += "link $link" }
        override fun hideKeyboard() = Unit

        // Polls every 20 ms until count calls have arrived or ten seconds pass, then returns a
        // copy. It never fails on its own, so a short list shows up in the caller's assertion.
        fun await(count: Int): List<String> {
            val deadline = System.currentTimeMillis() + 10_000
            while (calls.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
            return calls.toList()
        }
    }

    private fun presenter() = SydavanRegistrationPresenter(fixture.apiService, RuntimeEnvironment.getApplication().resources)

    @Test
    fun `wrong fields are named one by one, a new user confirms, and a known one gets the sign-in page`() {
        val view = RecordingView()
        presenter().attachView(view)
        assertEquals(listOf("fill null null null null"), view.await(1))

        val first = presenter()
        // A second presenter on the same view; its fill call is awaited and then cleared, so later
        // assertions see only submit results.
        first.attachView(view)
        view.await(2)
        view.calls.clear()
        first.submit(" ", "Ivanov", "+7 (900) 123", "ivan@mail")
        // Checked without waiting, so these errors are expected during submit itself; the surname
        // is the only valid field and gets no error.
        assertEquals(
            listOf("name: Fill in this field", "phone: Enter a mobile number", "email: Enter a valid e-mail"),
            view.calls.toList(),
        )

        view.calls.clear()
        first.submit("Ivan", "Ivanov", "+7 (900) 123 45 67", "ivan@mail.invalid")
        assertEquals(listOf("confirm"), view.await(1))

        view.calls.clear()
        first.submit("Ivan", "Ivanov", "+7 (900) 123 45 67", "ivan@mail.invalid")
        val link = view.await(1).single().removePrefix("link ")
        assertTrue(URL(link).readText().contains("Ivan Ivanov, the sign-in code has been sent to +79001234567"))

        val again = RecordingView()
        presenter().attachView(again)
        // A fresh presenter now fills in the saved user, with the phone as ten digits without the
        // +7.
        assertEquals(listOf("fill Ivan Ivanov 9001234567 ivan@mail.invalid"), again.await(1))
    }
}
