package credentials

import androidx.core.net.toUri
import preferences.PreferencesManager

/** Adds the user's session token to a URL of the app's own web pages, so they open signed in. */
class AddCredentialsUseCase(private val preferences: PreferencesManager) {

    suspend fun addCredentials(url: String): String {
        val token = preferences.getString(KEY_TOKEN)
        if (token.isEmpty()) return url
        return url.toUri().buildUpon().appendQueryParameter(PARAMETER_TOKEN, token).build().toString()
    }

    companion object {
        const val KEY_TOKEN = "session_token"
        const val PARAMETER_TOKEN = "token"
    }
}
