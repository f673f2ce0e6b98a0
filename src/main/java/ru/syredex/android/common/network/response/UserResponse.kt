package ru.syredex.android.common.network.response

/** The signed-in user: the id, and the contacts that notifications go to. */
class UserResponse(
    val id: Long,
    val email: String? = null,
    val msisdn: String? = null,
)
