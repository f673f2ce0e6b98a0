package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ru.syredex.android.R
import ru.syredex.android.common.entities.Error
import ru.syredex.android.payment.entities.PaymentType

/** Puts [text] on the clipboard. */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/** Turns an expand arrow: to 180 degrees when [expanded], back to 0 otherwise. */
fun View.rotateView(expanded: Boolean) {
    animate().rotation(if (expanded) 180f else 0f).setDuration(200).start()
}

/** Listens, while this screen lives, for the results that come back under each of [keys] on its parent manager. */
fun Fragment.setFragmentResultListeners(keys: List<String>, listener: (String, Bundle) -> Unit) {
    keys.forEach { key -> parentFragmentManager.setFragmentResultListener(key, this, listener) }
}

/** The name of a way of paying. */
@StringRes
fun PaymentType.toTitleRes(): Int = when (this) {
    PaymentType.CARD -> R.string.payment_name_card
    PaymentType.GOOGLEPAY -> R.string.payment_name_google_pay
    PaymentType.SBP -> R.string.payment_name_sbp
    PaymentType.SBP_SBER -> R.string.payment_name_sbp_sber
}

/** Tells the user of an error: the server's message, or the app's general one. */
object ErrorMessageHelper {
    fun showError(context: Context, error: Error) {
        val message = error.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.something_went_wrong)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
