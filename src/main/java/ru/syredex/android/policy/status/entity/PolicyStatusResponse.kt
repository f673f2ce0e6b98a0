/*
 * Wraps the registry's answer as a list of PolicyStatusItem entries, each giving a car's plate
 * with its policy's number and end date.
 */
package ru.syredex.android.policy.status.entity

data class PolicyStatusResponse(
    val items: List<PolicyStatusItem>,
)
