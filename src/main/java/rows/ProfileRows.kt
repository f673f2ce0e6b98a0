package rows

import androidx.annotation.DrawableRes
import app.profile.menu.DocumentType
import policy.model.PolicyStatusModel

/** A document's row in the profile: its number, the name the user gave it and its icon. */
data class DocumentItem(
    val id: Long,
    val type: DocumentType,
    val number: String,
    val title: String? = null,
    @DrawableRes val iconRes: Int = 0,
    val isReadyForAutoPay: Boolean = false,
)

/** The row that adds a document of [type] to a section that already holds some. */
data class AddDocumentItem(val type: DocumentType)

/** The row that stands for a document of [type] that the user hasn't added yet. */
data class MissingDocumentItem(val type: DocumentType)

/** An organization's row: its name, INN, address and, where counted, the number of its cars. */
data class OrganizationItem(
    val id: Long,
    val name: String,
    val inn: String,
    val address: String?,
    val transportsCount: Int?,
)

/** A car's row: its icon, title, plate, urgency label, whether it can be paid, and its policy's status. */
data class TransportItem(
    val id: Long,
    @DrawableRes val iconRes: Int,
    val title: String,
    val subtitle: String,
    val isDeletable: Boolean,
    val policy: String?,
    val isReadyForPayment: Boolean,
    val policyStatus: PolicyStatusModel?,
)

/** The order of a section's rows: as they come, with the row that adds a document last. */
class DocumentItemComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any) = compareValues(a is AddDocumentItem, b is AddDocumentItem)
}
