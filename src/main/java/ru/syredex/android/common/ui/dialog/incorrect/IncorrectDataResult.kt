/*
 * A source name, a selection map by key, and an optional uin.
 */
package ru.syredex.android.common.ui.dialog.incorrect

data class IncorrectDataResult(
    val from: String,
    val userSelection: Map<String, Any>,
    val uin: String? = null,
)
