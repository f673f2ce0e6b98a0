package users

/** The app's user as the screens see it: whether signed in, and the name given in the profile. */
data class UserProfile2(
    val isAuthorized: Boolean,
    val name: String? = null,
)
