package adapter

import androidx.annotation.DrawableRes
import ru.syredex.android.common.entities.Organization

/** The organization's card at the top of its grouped list, above its cars. */
data class OrganizationItem(val organization: Organization)

/** The organization's card on its own, where its cars are not listed under it. */
data class OrganizationOnlyItem(val organization: Organization)

/** The header of the cars' section. */
object TransportHeader

/** The row that adds a car. */
object AddTransportItem

/** A car's row: its icon, its name or model, its number and a hint. */
data class TransportItem(
    val transportId: Long,
    @DrawableRes val picture: Int,
    val subtitle: String,
    val number: String,
    val isDeletable: Boolean,
    val description: String?,
)
