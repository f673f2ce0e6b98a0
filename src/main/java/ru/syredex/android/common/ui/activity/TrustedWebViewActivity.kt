/*
 * Builds its intent in newInstance, then on first creation hosts one WebViewFragment in a
 * container made in code, handing it every intent extra as its arguments; back goes to that
 * fragment first.
 */
package ru.syredex.android.common.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.webview.WebViewFragment
import base.BaseActivity
import ru.syredex.android.R

/** A page of the app's trusted sites in the app's web view screen, with its title. */
class TrustedWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.trusted_web_view_container })
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = WebViewFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().replace(R.id.trusted_web_view_container, fragment).commit()
        }
    }

    @Deprecated("Kept for the platform's back handling")
    override fun onBackPressed() {
        // The fragment's answer decides: only when it does not take back does the activity close
        // as usual.
        val fragment = supportFragmentManager.findFragmentById(R.id.trusted_web_view_container) as? WebViewFragment
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"

        /**
         * A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
         * to start an activity, so the flag is added only then.
         */
        fun newInstance(context: Context, startUrl: String, additionalData: Bundle = Bundle(), title: String = ""): Intent =
            Intent(context, TrustedWebViewActivity::class.java)
                .putExtra(EXTRA_URL, startUrl)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ADDITIONAL_DATA, additionalData)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}
