package ru.syredex.android.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity
import settings.notification.SettingsNotificationFragment

/**
 * The settings: the notification settings (e-mail, phone, pushes), opened at the push details or
 * asking for the notifications permission where the link says so.
 */
class SettingsActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = SettingsNotificationFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    override fun getBundleArgs(): Bundle = Bundle(intent.extras ?: Bundle()).apply {
        SettingsNotificationFragment.newInstance(
            intent.getBooleanExtra(EXTRA_PUSH_DETAILS, false),
            intent.getBooleanExtra(EXTRA_ASK_PERMISSION, false),
        ).arguments?.let(::putAll)
    }

    companion object {
        private const val EXTRA_NOTIFICATION = "extra_notification"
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
