package ru.syredex.android.profile.entities

/** A passport the user added: its series and number. */
data class Passport(
    val id: Long,
    val series: String,
    val number: String,
) {
    companion object {
        /** Series and number as printed in the passport: "4510 123456". */
        fun format(passport: Passport): String = "${passport.series} ${passport.number}"
    }
}
