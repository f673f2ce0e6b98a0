/*
 * Runs ProfileBankCardPresenter twice on the same saved card against the fake backend and records
 * each view call as a string, so both sequences can be compared whole. The first run deletes the
 * card. The second run tries the card that is already gone and gets the server's refusal. A
 * TimestampStore shared by both presenters reports deletions to a test observer subscribed before
 * either run.
 */
package ru.syredex.android.profile.bankcard

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiFixture
import app.profile.menu.TimestampStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.DeleteRecurringCardUseCase
import payment.GetRecurringCardsUseCase
import profile.bankcard.ui.ProfileBankCardView
import profile.bankcard.ui.ProfileBankCardViewState
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class ProfileBankCardPresenterTest {

    /**
     * The card entry records only whether the logo is the Visa drawable. openChat and
     * openSupportChat are recorded as "loading" and "loaded", the names the expected lists use.
     */
    private class RecordingView : ProfileBankCardView {
        val calls = mutableListOf<String>()
        override fun showCardInfo(number: String, logoRes: Int) { calls += "card $number ${logoRes == R.drawable.ic_card_visa}" }
        override fun showDeleteConfirmation() { calls += "confirm" }
        override fun showErrorDialog(payload: Bundle) { calls += "error ${payload.getString("error_message")}" }
        override fun goBack() { calls += "back" }
        override fun openChat() { calls += "loading" }
        override fun openSupportChat() { calls += "loaded" }
        override fun showToast(textId: Int) { calls += "toast" }
    }

    @Test
    fun `a confirmed removal deletes the card and tells the profile, and a refused one shows the server's message`() {
        ApiFixture().use { fixture ->
            fixture.backend.saveCard("4000001111", "visa", isTax = false)
            val card = GetRecurringCardsUseCase(fixture.autoPaymentApi).execute(GetRecurringCardsUseCase.Params(null, null)).blockingGet()!!.single()
            val deletedCards = TimestampStore()
            val deleted = deletedCards.observeTimestamp().test()

            // Each presenter gets the card, a fresh view state and the view, then clicks delete
            // and confirms at once, with no waiting in between.
            fun open(view: RecordingView) = ProfileBankCardPresenter(DeleteRecurringCardUseCase(fixture.autoPaymentApi), deletedCards).apply {
                readArguments(bundleOf("bank_card" to card))
                setViewState(ProfileBankCardViewState())
                attachView(view)
                onDeleteClick()
                onDeleteConfirmed()
            }
            val first = RecordingView().also { open(it) }
            val second = RecordingView().also { open(it) }

            assertEquals(listOf("card **** 1111 true", "confirm", "loading", "loaded", "toast", "back"), first.calls)
            // The observer first gets -1, held before any deletion, then the deleted card's id;
            // the second run adds nothing.
            assertEquals(listOf(-1L, card.id.toLong()), deleted.values())
            // The refusal ends with the server's message in the error payload, with no toast and
            // no going back.
            assertEquals(listOf("card **** 1111 true", "confirm", "loading", "loaded", "error No card ${card.id}"), second.calls)
        }
    }
}
