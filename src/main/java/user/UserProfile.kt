package user

/** The signed-in user: their id and the session token that the app's own web pages are signed with. */
data class UserProfile(
    val userId: Int,
    val token: String = ""
)
