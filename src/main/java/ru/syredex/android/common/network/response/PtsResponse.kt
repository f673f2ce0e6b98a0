package ru.syredex.android.common.network.response

/** A car's PTS as the server added or changed it. */
class PtsResponse(val pts: Pts? = null) {

    /** The PTS's fields; those that the user never filled in come empty. */
    class Pts(
        val id: Long = 0,
        val number: String = "",
        val issueDate: String = "",
        val engineModel: String = "",
        val engineNumber: String = "",
        val color: String = "",
        val engineVolume: Double? = null,
        val grossWeight: Double? = null,
        val unladenWeight: Double? = null,
    )
}
