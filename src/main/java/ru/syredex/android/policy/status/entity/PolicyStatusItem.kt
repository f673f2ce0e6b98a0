package ru.syredex.android.policy.status.entity

/** A car's policy as the insurers' registry knows it: the car's plate, and the policy's number and end date (dd.MM.yyyy). */
data class PolicyStatusItem(
    val transportKey: String,
    val number: String? = null,
    val validTo: String? = null,
)
