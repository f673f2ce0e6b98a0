package features

import user.GetUserUseCase
import users.UserProfile2

/** The app's user: signed in where the server knows them. */
class UserController(private val getUserUseCase: GetUserUseCase) {

    /** The user, or a guest where the server doesn't answer; the server keeps no name, so none is given. */
    suspend fun getUserProfile(): UserProfile2 =
        try {
            getUserUseCase.execute()
            UserProfile2(isAuthorized = true)
        } catch (e: Exception) {
            UserProfile2(isAuthorized = false)
        }
}
