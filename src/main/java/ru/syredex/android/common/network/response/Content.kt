/*
 * Holds a title, a message and a button text, all required and non-null.
 */
package ru.syredex.android.common.network.response

data class Content(
    val title: String,
    val message: String,
    val buttonText: String
)
