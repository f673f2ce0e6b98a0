/*
 * Shows an alert whose message is the failure text in the PaymentScreenArgs that newInstance
 * stores in the fragment's arguments, with one OK button that has no listener and so only closes
 * the alert. onCreateDialog reads those args back under the same key.
 */
package paymentresult

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import dialog.AlertDialogBuilder
import extensions.FragmentArgsHelper
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs

/** Tells that the fuel payment failed, with the failure's message. */
class PaymentResultDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments, or an entry that is missing or of another type, fall back to a
        // default PaymentScreenArgs, so the alert is still built.
        val args = arguments?.let {
            // From API 33 the typed getParcelable is used; older releases take the untyped value
            // and a safe cast, so a wrong type gives null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, PaymentScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? PaymentScreenArgs
            }
        } ?: PaymentScreenArgs()
        return AlertDialogBuilder(requireContext())
            .setTitle(R.string.meldetro_payment_error)
            .setMessage(args.message)
            .setPositiveButton(R.string.meldetro_ok, null)
            .create()
    }

    companion object {
        fun newInstance(args: PaymentScreenArgs) = PaymentResultDialog().apply { putArgs(args) }
    }
}
