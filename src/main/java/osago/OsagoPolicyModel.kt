package osago

/** An OSAGO policy as its card shows it: series, number and end date, where known. */
data class OsagoPolicyModel(
    val series: String?,
    val number: String?,
    val endDate: String?,
    val isEditable: Boolean,
    val isStatusVisible: Boolean,
)
