package app.meldetro

import api.ApiException
import api.ApiFixture
import app.meldetro.afterpayment.MeldetroUserEmailCall
import app.meldetro.afterpayment.MeldetroUserInfoSource
import app.meldetro.cards.CardsRepository
import app.meldetro.paymenttypes.PaymentTypesSource
import kotlinx.coroutines.runBlocking
import meldetro.flow.ApiStatusLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class FuelUseCasesTest {
    private val fixture = ApiFixture()
    private val api = fixture.apiService

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the receipt e-mail is kept once valid, and a wrong one is refused`() {
        assertNull(MeldetroUserInfoSource(api).execute().blockingGet().email)

        val refused = MeldetroUserEmailCall(api).execute("not-an-address").blockingGet()
        assertEquals(400, (refused as ApiException).error.code)

        MeldetroUserEmailCall(api).execute("driver@mail.invalid").blockingAwait()
        assertEquals("driver@mail.invalid", MeldetroUserInfoSource(api).execute().blockingGet().email)
    }

    @Test
    fun `the station's fuels and prices, the payment methods and the add-card page`() {
        val station = ApiStatusLoader(api).execute(101).blockingGet()
        assertEquals(listOf("AI-92" to 52.40, "AI-95" to 57.90), station.fuels.map { it.name to it.price })

        assertEquals(listOf("sbp", "new_card"), PaymentTypesSource(api).execute().blockingGet().map { it.id })

        val page = runBlocking { CardsRepository(api).getCards() }
        assertTrue((page as ApiResult.Success).data.url.endsWith("/fuel/add-card"))
    }
}
