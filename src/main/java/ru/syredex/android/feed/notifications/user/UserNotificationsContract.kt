package ru.syredex.android.feed.notifications.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens the user's notifications at a link; the result tells whether they were seen (the screen closed normally). */
class UserNotificationsContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, UserNotificationsActivity::class.java).putExtra(UserNotificationsActivity.EXTRA_LINK, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
