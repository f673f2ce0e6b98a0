/*
 * Checks two plain mappings of the fuel flow: which fuels a station offers at a chosen column, and
 * which payment methods count as saved cards.
 */
package ru.syredex.android.carbox.meldetro

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypePresenter
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse.Column
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse.Fuel
import ru.syredex.android.carbox.meldetro.profile.cards.MeldetroCardsPresenter
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO

class FuelSelectorsTest {

    @Test
    fun `a column offers only its own fuels, and an unknown column all of the station's`() {
        val fuels = listOf(Fuel("ai92", "AI-92", 52.4), Fuel("ai95", "AI-95", 57.9), Fuel("dt", "Diesel", 66.1))
        // The only column carries 1 in both of its numeric fields and lists the ids of two of the
        // station's three fuels.
        val station = GasStationExtraInfoResponse(fuels = fuels, columns = listOf(Column(1, 1, listOf("ai95", "dt"))))
        // For column 1, only the station's Fuel objects whose ids the column lists come back, here
        // in the station's order.
        assertEquals(listOf("ai95", "dt"), FuelTypePresenter.fuelsAtColumn(station, 1).map { it.id })
        // The station has no column 7, so the whole fuel list comes back, equal to the station's
        // own.
        assertEquals(fuels, FuelTypePresenter.fuelsAtColumn(station, 7))
    }

    @Test
    fun `the saved cards are the payment methods of type card that have a number`() {
        val types = listOf(
            MeldetroPaymentType("card-4", "CARD", "Bank card", "**** 0004", "MIR"),
            MeldetroPaymentType("sbp", "SBP", "Fast payment system"),
            MeldetroPaymentType("card-x", "CARD", "Bank card"),
        )
        // "sbp" is not of type CARD and "card-x" has no number, so only "card-4" becomes a card,
        // keeping its number and "MIR".
        assertEquals(listOf(MeldetroCardVO("card-4", "**** 0004", "MIR")), MeldetroCardsPresenter.toCards(types))
    }
}
