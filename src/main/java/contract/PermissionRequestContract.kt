package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Picks an image from the device's files: the picked image's address, or null when none was picked. */
class PermissionRequestContract : ActivityResultContract<Void?, String?>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }?.toString()
}
