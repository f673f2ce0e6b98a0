package user

import android.content.Context
import credentials.AddCredentialsUseCase
import preferences.PreferencesManager

/** The signed-in user's session on this device: its token, which signs the app's own web pages. */
class SessionManager(context: Context) {

    private val preferences = PreferencesManager(context)

    /** Forgets the session's token: the app's pages open unsigned until the user signs in again. */
    fun releaseUserSession() = preferences.putString(AddCredentialsUseCase.KEY_TOKEN, "")
}
