package ru.syredex.android.common.network.response

/** The tax service's answer to a registration: whether the user is new there, and the sign-in page's link. */
class SydavanRegisterUserResponse(
    val isNew: Boolean = true,
    val link: String? = null,
)
