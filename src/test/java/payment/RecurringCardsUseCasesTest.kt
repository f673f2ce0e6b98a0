/*
 * Checks the saved card use cases. Listing filters by the tax flag and by payment system. Deleting
 * and reloading removes a card and then fetches the rest. A second delete of the same card fails
 * with ApiException. A load without the server yields an empty list rather than an error.
 */
package payment

import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecurringCardsUseCasesTest {
    private val fixture = ApiFixture()
    private val getCards = GetRecurringCardsUseCase(fixture.autoPaymentApi)
    private val deleteCard = DeleteRecurringCardUseCase(fixture.autoPaymentApi)

    @After
    fun tearDown() = fixture.close()

    /**
     * The !! asserts the use case hands back a list rather than null, even with empty or null
     * filters.
     */
    private fun pans(isTax: Boolean?, systems: List<String>?) =
        getCards.execute(GetRecurringCardsUseCase.Params(isTax, systems)).blockingGet()!!.map { it.pan }

    @Test
    fun `saved cards are listed for fines or taxes and filtered by payment system`() {
        fixture.backend.saveCard("4000001111", "visa", isTax = false)
        fixture.backend.saveCard("5000002222", "mastercard", isTax = false)
        fixture.backend.saveCard("2200003333", "mir", isTax = true)

        // An empty system list and a null one both leave the cards unfiltered by payment system.
        assertEquals(listOf("4000001111", "5000002222"), pans(isTax = false, systems = emptyList()))
        assertEquals(listOf("2200003333"), pans(isTax = true, systems = null))
        assertEquals(listOf("5000002222"), pans(isTax = null, systems = listOf("mastercard")))
    }

    @Test
    fun `deleting a card reloads the rest, and a failed load gives no cards`() {
        fixture.backend.saveCard("4000001111", "visa", isTax = false)
        fixture.backend.saveCard("5000002222", "mastercard", isTax = false)
        val visa = getCards.execute(GetRecurringCardsUseCase.Params(null, null)).blockingGet()!!.first()

        val rest = DeleteAndReloadRecurringCardsUseCase(deleteCard, getCards)
            .execute(DeleteRecurringCardUseCase.Params(visa.id, visa.paymentSystem, listOf("visa", "mastercard")))
            .blockingGet()!!
        // After the Visa card is deleted, the reload returns only the Mastercard one.
        assertEquals(listOf("5000002222"), rest.map { it.pan })
        // The card is already gone, so the server rejects the second delete.
        deleteCard.execute(DeleteRecurringCardUseCase.Params(visa.id, visa.paymentSystem)).test().assertError(api.ApiException::class.java)

        fixture.close()
        // A failed load is turned into an empty list, so callers see no cards instead of an error.
        assertEquals(emptyList<String>(), pans(isTax = null, systems = null))
    }
}
