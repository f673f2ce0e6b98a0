package incorrect

/** The fields of a report that a fine's or tax's data is wrong, under the keys the server reads. */
enum class IncorrectDataField(val key: String) {
    NOT_ENOUGH_DATA("not_enough_data"),
    MESSAGE("message"),
}
