package ru.syredex.android.profile.entities

/** An insurance number (SNILS) the user added. */
data class Snils(
    val id: Long,
    val number: String,
) {
    companion object {
        /** The 11 digits in the printed form "123-456-789 01"; a number of another length stays as it is. */
        fun formatNumber(number: String): String =
            if (number.length == 11 && number.all { it.isDigit() }) {
                "${number.substring(0, 3)}-${number.substring(3, 6)}-${number.substring(6, 9)} ${number.substring(9)}"
            } else {
                number
            }
    }
}
