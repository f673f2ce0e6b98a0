/*
 * Connects the card page activity to the Activity Result API. The card arguments go into the
 * launch intent, and the outcome is read back from the result's named extra.
 */
package ru.syredex.android.carbox.meldetro.payment.webview

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens a bank's card page and hands back how it ended. */
class MeldetroPaymentContract : ActivityResultContract<MeldetroPaymentCardArgs, PaymentResult>() {

    override fun createIntent(context: Context, input: MeldetroPaymentCardArgs): Intent =
        MeldetroPaymentWebviewActivity.createIntent(context, input)

    /**
     * The result code is not used. A missing extra, or a name that matches no constant, counts as
     * CANCELED.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult =
        intent?.getStringExtra(MeldetroPaymentWebviewActivity.EXTRA_RESULT)
            ?.let { name -> PaymentResult.values().firstOrNull { it.name == name } }
            ?: PaymentResult.CANCELED
}
