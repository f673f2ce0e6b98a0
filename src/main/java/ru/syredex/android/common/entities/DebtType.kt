package ru.syredex.android.common.entities

enum class DebtType(val value: String) {
    FINE("fine"),
    TAX("tax"),
}
