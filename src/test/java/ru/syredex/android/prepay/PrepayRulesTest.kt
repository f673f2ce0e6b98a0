/*
 * Checks the prepay module's rules one at a time: how fines and orders are ordered, which tax
 * records count as pending, the amount and list helpers, how tax payment items are flagged and
 * priced, and how orders receive their fines before they become payment items. Each test builds
 * entities with the two factory helpers or directly, passes them to one rule object called like a
 * function, and compares ids, amounts or flags. The last test needs a PrepayModel, so it builds
 * interface proxies whose every method answers null.
 */
package ru.syredex.android.prepay

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import api.ApiService
import api.AutoPaymentApi
import payment.GetRecurringCardsUseCase
import prepayitems.PrepayItem
import java.lang.reflect.Proxy
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import taxrecords.TaxRecord

class PrepayRulesTest {

    /**
     * Builds a fine whose number is "F" plus the id and whose date may be null; the remaining
     * constructor arguments are fixed, so fines differ only by id and date.
     */
    private fun fine(id: Long, date: Long?) = Fine(id, "F$id", date, 100, 100, 0, 100)

    /**
     * Builds a tax numbered "T" plus the id, with a fixed INN document and the shared group key
     * "g"; the amount defaults to 500, which the builder test relies on for its primary tax.
     */
    private fun tax(id: Long, status: Tax.Status, amount: Long = 500, secondary: Boolean = false, date: String = "") =
        Tax(id, "T$id", "", amount, status, date, Tax.Document(Tax.Document.Type.INN, "7700"), "U$id",
            groupKey = "g", isSecondary = secondary)

    @Test
    fun `debts sort newest first, ties by the higher id, undated last`() {
        val fines = listOf(fine(1, 10), fine(2, null), fine(3, 20), fine(4, 10))
        val sorted = fines.sortedWith(FineChainedComparator(FineDateComparator()))
        // Dates 10, null, 20 and 10 give 3 first, since 20 is newest. Fines 4 and 1 tie at 10, so
        // the higher id 4 goes ahead, and the undated fine 2 comes last.
        assertEquals(listOf(3L, 4L, 1L, 2L), sorted.map { it.id })

        val orders = listOf(Order(1, "O1", 5, 100, null), Order(2, "O2", 9, 100, null))
        // Order 2's value 9 is larger than order 1's 5, so newest first puts it ahead.
        assertEquals(listOf(2L, 1L), orders.sortedWith(OrderComparator()).map { it.id })
    }

    @Test
    fun `only unpaid and partly paid taxes are pending`() {
        val records = listOf(
            TaxRecord(1, Tax.Status.PAID), TaxRecord(2, Tax.Status.NOT_PAID),
            TaxRecord(3, Tax.Status.IN_PROGRESS), TaxRecord(4, Tax.Status.PAID_PARTIALLY),
        )
        // IN_PROGRESS is dropped like PAID; only NOT_PAID and PAID_PARTIALLY survive, in input
        // order.
        assertEquals(listOf(2L, 4L), PendingTaxIdsFilter(records))
        // The mapper keeps every record, whatever its status.
        assertEquals(listOf(1L, 2L, 3L, 4L), TaxIdMapper(records))
    }

    @Test
    fun `selectors give the largest amount or null, and lists lose every matching element`() {
        val entities = listOf(FineEntity("a", tax(1, Tax.Status.NOT_PAID, 300)), FineEntity("b", tax(2, Tax.Status.NOT_PAID, 700)))
        // The selector reads each entity's tax amount, so 300 and 700 give 700. An empty list
        // gives null rather than zero.
        assertEquals(700L, MaxFineAmountSelector(entities))
        assertNull(MaxFineAmountSelector(emptyList()))
        // Every element equal to one in the pair's first list is removed, so both 2s go and [1, 2,
        // 2, 3] becomes [1, 3]. The second list loses "x" the same way.
        assertEquals(listOf(1, 3) to listOf("y"), PairListMerger(listOf(1, 2, 2, 3), listOf("x", "y"))(listOf(2) to listOf("x")))
        // With these two lists, the pair (150, 2.7) is expected to come back as the Long 152 and
        // the Int 3.
        assertEquals(152L to 3, PairTotalsAccumulator(listOf(1), listOf(2, 3))(150 to 2.7))
    }

    @Test
    fun `a penalty is marked when its unpaid primary tax is due, and a partial amount replaces each amount`() {
        // The builder holds the partial amount 200. It gets a primary unpaid tax of 500 and a
        // secondary one of 50 in the same group "g".
        val items = TaxPaymentItemsBuilder(200)(
            listOf(tax(1, Tax.Status.NOT_PAID), tax(2, Tax.Status.NOT_PAID, 50, secondary = true))
        )
        // Only the secondary tax is marked, since its group's primary tax is unpaid.
        assertEquals(listOf(false, true), items.map { it.isPriority })
        // The partial amount 200 replaces each item's fine amount, whatever the tax's own amount.
        assertEquals(listOf(200L, 200L), items.map { it.fineAmount })
        // The tax's own amount survives in prepaidAmount.
        assertEquals(listOf(500L, 50L), items.map { it.prepaidAmount })
    }

    @Test
    fun `orders get their fines before they are sorted newest first and made payment items`() {
        // Each proxy answers every interface method with null, so the model can be built without a
        // network or a preferences file.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AutoPaymentApi::class.java)) { _, _, _ -> null } as AutoPaymentApi
        val backend = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, _, _ -> null } as ApiService
        val preferences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(android.content.SharedPreferences::class.java)) { _, _, _ -> null } as android.content.SharedPreferences
        val model = PrepayModel(GetRecurringCardsUseCase(api), backend, preferences)
        // The fifth argument is matched against the fine map's keys: 7 is present, 8 is not.
        val older = Order(1, "O1", 5, 100, 7)
        val newer = Order(2, "O2", 9, 300, 8)
        val items = OrderFineAssigner(listOf(PrepayItem(1, 100, older), PrepayItem(2, 300, newer)), model)(mapOf(7L to fine(7, 1)))

        // Item 2 comes first although it was listed second, because its order's 9 is newer than 5.
        assertEquals(listOf(2L, 1L), items.map { it.id })
        // Only the older order finds fine 7, so only its item carries the fine's number "F7".
        assertEquals(listOf(null, "F7"), items.map { it.documentNumber })
        // A missing key leaves the order's fine null.
        assertNull(newer.fine())
    }
}
