package appsetup

import android.content.Context

/**
 * The app-wide setup step that App runs once its component and settings are ready. The app has
 * nothing further to set up at that point, so it does nothing.
 */
object AppSetup {
    fun initialize(context: Context) = Unit
}
