package ru.syredex.android.osago.policy.info

/** The changed fields of a policy: its series, its full number (series and number) and its end date. */
class EditOsagoPolicyRequest(
    val policyId: Long,
    val series: String,
    val number: String,
    val endDate: String,
)
