package ru.syredex.android.osago.policy.info

/** The policy to remove. */
class DeleteOsagoPolicyRequest(val policyId: Long)
