package utils

/** Whether the text is a whole number: digits only, at least one. */
fun String.isNumber(): Boolean = isNotEmpty() && all(Char::isDigit)

/**
 * A date as the server writes it, "yyyy-MM-dd" (a time after it is dropped), as the app shows it,
 * "dd.MM.yyyy"; any other text is given back as it is.
 */
fun String.formatDateFromServer(): String {
    val match = Regex("""^(\d{4})-(\d{2})-(\d{2})""").find(this) ?: return this
    val (year, month, day) = match.destructured
    return "$day.$month.$year"
}
