/*
 * Holds a single count as an Int and declares nothing else.
 */
package ru.syredex.android.common.network.response

data class UserNotificationsResponse(
    val count: Int,
)
