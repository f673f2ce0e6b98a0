/*
 * Vehicle passport record linked to a transport through transportId; only engine volume and both
 * weights are nullable.
 */
package app.pts

/**
 * Данные ПТС
 */
data class PtsEntity(

    val id: Long,
    val transportId: Long,
    val number: String,
    val issueDate: String,
    val engineModel: String,
    val engineNumber: String,
    val engineVolume: Double?,
    val color: String,
    val grossWeight: Double?,
    val unladenWeight: Double?,
) {
    companion object
}
