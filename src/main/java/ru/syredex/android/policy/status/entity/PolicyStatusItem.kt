package ru.syredex.android.policy.status.entity

data class PolicyStatusItem(
    val transportKey: String,
)
