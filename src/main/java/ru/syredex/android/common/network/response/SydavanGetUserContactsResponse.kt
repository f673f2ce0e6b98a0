package ru.syredex.android.common.network.response

/** The contacts that the user registered with at the tax service; null where not given yet. */
class SydavanGetUserContactsResponse(
    val firstname: String? = null,
    val lastname: String? = null,
    val phone: String? = null,
    val email: String? = null,
)
