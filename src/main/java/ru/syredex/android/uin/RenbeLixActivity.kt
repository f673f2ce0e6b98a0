/*
 * Builds its content view in code as a FrameLayout whose id is R.id.r_7f0a021d, ties navigation to
 * that container, and on a fresh start places one fragment there. The fragment's arguments carry
 * the file URI under file_uri plus every entry of the extra_additional_data bundle. Back presses
 * reach that fragment first.
 */
package ru.syredex.android.uin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.gallatix.RenbeLixFragment
import base.BaseActivity
import navigation.NavigationLifecycleHelper
import renbeLix.RenbeLixPagerFragment
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/**
 * Paying by a payment index (UIN): the index screen, or, for a file that another app shared, the
 * pages whose request page scans that file.
 */
class RenbeLixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.r_7f0a021d })
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, R.id.r_7f0a021d).bindTo(this)
        // After recreation the fragment manager restores the fragment, so adding one again would
        // stack a second.
        if (savedInstanceState == null) {
            val fileUri = intent.getStringExtra(EXTRA_FILE_URI)
            val fragment: Fragment = if (fileUri != null) RenbeLixPagerFragment() else RenbeLixFragment()
            // putAll runs after file_uri is set, so an additional-data key named file_uri
            // overwrites the URI.
            fragment.arguments = bundleOf(ARGUMENT_FILE_URI to fileUri).apply {
                intent.getBundleExtra(EXTRA_ADDITIONAL_DATA)?.let(::putAll)
            }
            supportFragmentManager.beginTransaction().replace(R.id.r_7f0a021d, fragment).commit()
        }
    }

    @Deprecated("Kept for the platform's back handling")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.r_7f0a021d)
        // Only a BaseMvpFragment that returns true consumes back; any other fragment, or no
        // fragment at all, falls through to the activity.
        if ((fragment as? base.BaseMvpFragment<*>)?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        private const val EXTRA_FILE_URI = "extra_file_uri"
        private const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
        private const val ARGUMENT_FILE_URI = "file_uri"

        /**
         * With the default empty Bundle and no file URI, the arguments hold only file_uri, and the
         * index screen opens.
         */
        fun createIntent(context: Context, additionalData: Bundle = Bundle()): Intent =
            Intent(context, RenbeLixActivity::class.java).putExtra(EXTRA_ADDITIONAL_DATA, additionalData)

        /** For a file that another app shared: [fileUri] is scanned for a payment code. */
        fun newInstance(context: Context, additionalData: Bundle, fileUri: String?): Intent =
            createIntent(context, additionalData).putExtra(EXTRA_FILE_URI, fileUri)
    }
}
