package ru.syredex.android.fines

/** What a fines list row opens: a fine, or an order (a court bailiff's order on an unpaid fine). */
enum class OffenceType {
    FINE,
    ORDER,
}
