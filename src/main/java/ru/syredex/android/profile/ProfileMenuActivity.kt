package ru.syredex.android.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.profile.menu.ProfileMenuFragment
import navigation.NavigationLifecycleHelper
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/**
 * Hosts the profile menu in its content container, where the menu puts the profile or support in
 * its place (back returns to the menu).
 */
class ProfileMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_container })
        // Support's web page, which the menu opens through the app's router, takes the menu's place.
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, R.id.content_container).bindTo(this)
        // On recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_container, ProfileMenuFragment::class.java, intent.extras)
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ProfileMenuActivity::class.java)

        fun newInstance(context: Context): Intent = createIntent(context)
    }
}
