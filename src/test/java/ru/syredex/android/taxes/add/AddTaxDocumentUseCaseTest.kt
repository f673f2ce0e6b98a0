/*
 * Tests the tax document use case against an in-memory API fixture, and the static input checks of
 * the INN and passport forms. Adding a document returns the stored number and leaves the document
 * in the backend. Adding the same INN again must fail with an ApiException whose code is 409.
 */
package ru.syredex.android.taxes.add

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.R
import ru.syredex.android.taxes.add.inn.AddInnPresenter
import ru.syredex.android.taxes.add.passport.AddPassportPresenter

@RunWith(RobolectricTestRunner::class)
class AddTaxDocumentUseCaseTest {

    @Test
    fun `tax documents are added to the profile, and one that is there already is refused`() {
        ApiFixture().use { fixture ->
            val useCase = AddTaxDocumentUseCase(fixture.apiService)
            runBlocking {
                assertEquals("500100732259", useCase.addInn("500100732259"))
                val passport = AddTaxDocumentUseCase.Passport("Ivanov", "Ivan", "", "01.02.1990", "4509 123456")
                // The passport number is given with a space and returned without it: "4509 123456"
                // becomes "4509123456".
                assertEquals("4509123456", useCase.addPassport(passport))
                // runCatching keeps the failure so its code can be read; the cast fails the test
                // if anything other than an ApiException is thrown, or nothing at all.
                val refused = runCatching { useCase.addInn("500100732259") }.exceptionOrNull()
                assertEquals(409, (refused as ApiException).error.code)
            }
            val added = fixture.backend.documents.map { it["type"] to it["number"] }
            assertTrue(added.containsAll(listOf("inn" to "500100732259", "passport" to "4509123456")))
        }
    }

    @Test
    fun `the forms check an INN and the passport's fields before they are sent`() {
        assertNull(AddInnPresenter.innError("500100732259"))
        // Eleven digits, and twelve characters that include a letter, give the same length error.
        assertEquals(R.string.add_inn_error_length, AddInnPresenter.innError("50010073225"))
        assertEquals(R.string.add_inn_error_length, AddInnPresenter.innError("50010073225a"))

        // Gives one result per field, in the order given, with null where the field passes; the
        // empty third field passes.
        val right = AddPassportPresenter.fieldErrors(listOf("Ivanov", "Ivan", "", "01.02.1990", "4509 123456"))
        assertTrue(right.all { it == null })
        // A blank first field, a day past the month's end and a nine-digit number fail; the other
        // fields pass.
        val wrong = AddPassportPresenter.fieldErrors(listOf(" ", "Ivan", "", "31.02.1990", "4509 12345"))
        assertEquals(
            listOf(R.string.add_passport_error_required, null, null, R.string.add_passport_error_date, R.string.add_passport_error_number),
            wrong,
        )
    }
}
