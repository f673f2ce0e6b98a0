package ru.syredex.android.common.network.response

/** The user's profiles; documents are added to a profile by its id. */
class ProfileListResponse(val profiles: List<Profile>) {
    class Profile(val id: Long)
}
