package ru.syredex.android.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.profile.menu.ProfileMenuFragment
import ru.syredex.android.R

/**
 * Hosts the profile menu in its content container, where the menu puts the profile or support in
 * its place (back returns to the menu).
 */
class ProfileMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_container })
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
