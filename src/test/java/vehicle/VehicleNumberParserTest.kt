/*
 * Checks how VehicleNumberParser classifies a plate by its pattern of letters and digits and
 * splits it into number and region.
 */
package vehicle

import org.junit.Assert.assertEquals
import org.junit.Test

class VehicleNumberParserTest {

    @Test
    fun `a plate's kind, number and region come from its pattern`() {
        // Lower-case input with a space comes out upper-cased, with the three-digit region split
        // off.
        val car = VehicleNumberParser("а123вс 777")
        assertEquals(VehicleNumberParser.VehicleType.AUTO, car.type())
        assertEquals("А123ВС" to "777", car.number to car.region)
        // Four digits, then two letters, then the region are read as a motorcycle plate.
        assertEquals(VehicleNumberParser.VehicleType.MOTO, VehicleNumberParser("1234AB77").type())
        // Two letters followed by digits are read as a trailer plate.
        assertEquals(VehicleNumberParser.VehicleType.TRAILER, VehicleNumberParser("AB123477").type())
        // A string that matches no pattern has no type, keeps its whole text as the number and
        // gets an empty region.
        val unknown = VehicleNumberParser("12345")
        assertEquals(null, unknown.type())
        assertEquals("12345" to "", unknown.number to unknown.region)
    }
}
