/*
 * Plain value record for one inn, with an optional displayName.
 */
package app.inn.storage

data class InnEntity(
    val id: Long,
    val number: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    val profileDocumentId: Long,
    val displayName: String?
) {
    companion object
}
