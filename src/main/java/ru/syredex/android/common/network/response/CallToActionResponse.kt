/*
 * Wraps the server's list of actions, whose elements stay untyped as Any.
 */
package ru.syredex.android.common.network.response

data class CallToActionResponse(
    val actions: List<Any>
)
