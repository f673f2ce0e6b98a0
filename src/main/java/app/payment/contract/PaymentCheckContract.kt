package app.payment.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.syredex.android.carbox.meldetro.payment.webview.PaymentResult

/**
 * Opens a bank's app with the payment's intent. A bank's app reports nothing back, so its return always means
 * "look at the order now" ([PaymentResult.SUCCESS]): the order's status tells whether it is paid.
 */
class PaymentCheckContract : ActivityResultContract<Intent, PaymentResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult = PaymentResult.SUCCESS
}
