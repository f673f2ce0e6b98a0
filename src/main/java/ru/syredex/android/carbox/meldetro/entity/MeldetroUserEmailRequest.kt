/*
 * Holds one e-mail address, required since it has no default.
 */
package ru.syredex.android.carbox.meldetro.entity

data class MeldetroUserEmailRequest(
    val email: String,
)
