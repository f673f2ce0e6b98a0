package ru.syredex.android.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import splashcompat.SplashScreenCompat
import base.BaseActivity
import dialogs.AlertDialogBuilder
import ru.syredex.android.R
import ru.syredex.android.common.app.App

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        var splashError = false
        try {
            SplashScreenCompat.install(this, R.drawable.leave_image)
        } catch (e: Resources.NotFoundException) {
            App.getInstance().appLogger.recordError(e)
            splashError = true
        }

        val finalSplashError = splashError
        if (finalSplashError) {
            setTheme(R.style.AppTheme)
        }

        super.onCreate(savedInstanceState)
        if (finalSplashError) {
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
