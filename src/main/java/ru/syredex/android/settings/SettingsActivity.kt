/*
 * Builds the settings screen from its launch intent. newInstance packs the caller's extras and
 * flags into the intent. getFragmentClass picks the hosted fragment by whether a link extra is
 * present, and getBundleArgs turns the same extras into that fragment's arguments.
 */
package ru.syredex.android.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.webview.ActionWebViewFragment
import settings.notification.SettingsNotificationFragment

/**
 * The settings: the notification settings (e-mail, phone, pushes), opened at the push details or
 * asking for the notifications permission where the link says so; or the web page of its link
 * (a webview_modal link's url).
 */
class SettingsActivity : BaseContainerActivity() {

    /**
     * A non-null link extra, which newInstance can only carry inside additionalData, selects the
     * web view; otherwise the notification screen shows.
     */
    override fun getFragmentClass(): Class<out Fragment> =
        if (intent.getStringExtra(EXTRA_LINK) != null) ActionWebViewFragment::class.java else SettingsNotificationFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    override fun getBundleArgs(): Bundle = Bundle(intent.extras ?: Bundle()).apply {
        // Merges the notification fragment's own argument keys over the copied extras; both flags
        // default to false when absent.
        SettingsNotificationFragment.newInstance(
            intent.getBooleanExtra(EXTRA_PUSH_DETAILS, false),
            intent.getBooleanExtra(EXTRA_ASK_PERMISSION, false),
        ).arguments?.let(::putAll)
        // Runs last, so the url and back arrow override any same-named keys put in above.
        intent.getStringExtra(EXTRA_LINK)?.let { putString("argument_url", it); putBoolean("argument_show_back_arrow", true) }
    }

    companion object {
        private const val EXTRA_NOTIFICATION = "extra_notification"
        private const val EXTRA_LINK = "extra_link"
        private const val EXTRA_PUSH_DETAILS = "extra_push_details"
        private const val EXTRA_ASK_PERMISSION = "extra_ask_permission"

        fun newInstance(
            context: Context,
            additionalData: Bundle,
            isNotification: Boolean,
            isPushDetails: Boolean,
            isAskPermission: Boolean,
        ): Intent = Intent(context, SettingsActivity::class.java)
            .putExtras(additionalData)
            .putExtra(EXTRA_NOTIFICATION, isNotification)
            .putExtra(EXTRA_PUSH_DETAILS, isPushDetails)
            .putExtra(EXTRA_ASK_PERMISSION, isAskPermission)
    }
}
