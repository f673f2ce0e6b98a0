package navigation

import android.content.Context
import android.content.Intent
import extensions.FragmentArgsHelper
import ru.syredex.android.carbox.meldetro.main.MeldetroActivity

/** The fuel service, opened from the profile menu's fuel profile row. */
class ProfileMenuScreen : FragmentArgsHelper.Screen {

    override fun createIntent(context: Context): Intent = Intent(context, MeldetroActivity::class.java)
}
