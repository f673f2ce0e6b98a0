/*
 * Immutable organization record tied to a profile, compared by value.
 */
package organization

data class OrganizationEntity(
    val id: Long,
    val profileId: Long,
    val name: String,
    val inn: String,
    val kpp: String,
    val address: String,
    val type: Int
) {
    companion object
}
