/*
 * Starts the app by installing the compat splash screen and showing the splash layout. If the
 * splash drawable is missing, it records the error, switches to AppTheme and shows a dialog whose
 * button closes the activity. Navigation is bound to the root content view, and the activity
 * finishes when the fragment back stack becomes empty.
 */
package ru.syredex.android.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import splashcompat.SplashScreenCompat
import base.BaseActivity
import dialog.AlertDialogBuilder
import moxy.ktx.moxyPresenter
import navigation.NavigationLifecycleHelper
import ru.syredex.android.R
import ru.syredex.android.common.app.App

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), SplashView {

    private val presenter by moxyPresenter { App.appComponent.splash }

    override fun onCreate(savedInstanceState: Bundle?) {
        var splashError = false
        // A missing resource is recorded in Crashlytics and flagged here instead of crashing.
        try {
            SplashScreenCompat.install(this, R.drawable.leave_image)
        } catch (e: Resources.NotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            splashError = true
        }

        val finalSplashError = splashError
        if (finalSplashError) {
            // The theme is set before super.onCreate so the window uses it.
            setTheme(R.style.AppTheme)
        }

        super.onCreate(savedInstanceState)
        // Navigated screens are placed in the root content container.
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, android.R.id.content).bindTo(this)
        // The welcome pages are the splash's one screen: once they are left, the splash closes too.
        supportFragmentManager.addOnBackStackChangedListener { if (supportFragmentManager.backStackEntryCount == 0) finish() }
        if (finalSplashError) {
            // In the error case no layout is set; pressing OK dismisses the dialog and closes the
            // activity.
            AlertDialogBuilder(this)
                .setTitle(R.string.error_common_title)
                .setMessage(R.string.pro_unavailable_splash_screen_error)
                .setPositiveButton(R.string.common_ok) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .show()
        } else {
            setContentView(R.layout.splash)
        }
    }

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)
    }
}
