package ru.syredex.android.fines

/** What a fines list row opens: a fine, or an order (a court bailiff's order on an unpaid fine). */
enum class OffenceType {
    FINE,
    ORDER,
    ;

    companion object {
        /** The type that a link names (its name in any case); FINE where it names none. */
        fun fromValue(value: String): OffenceType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FINE
    }
}
