/*
 * Shows a payment while its order is being checked. The screen is built in code: a heading, a line
 * with the fuel name, liters and amount, and a spinning progress bar. newInstance attaches the
 * PaymentArgs, and onCreateView reads them back through paymentArgs. PaymentScreenFragment also
 * calls paymentArgs to read its own arguments.
 */
package app.payment.check

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import extensions.FragmentArgsHelper
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/** The fuel payment while its order is checked: what is paid for, and a progress. */
class PaymentCheckFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is never null: missing or unreadable arguments give a default PaymentArgs, so the
        // texts are filled from its defaults instead of the view failing.
        val args = paymentArgs(arguments)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.meldetro_payment_checking); textSize = 20f })
            addView(TextView(context).apply {
                text = getString(R.string.meldetro_payment_types_description, args.fuelName, args.liters, args.amount)
            })
            addView(ProgressBar(context))
        }
    }

    companion object {
        fun newInstance(args: PaymentArgs) = PaymentCheckFragment().apply { putArgs(args) }

        /** The payment under "args_key" of [arguments], or an empty one. */
        internal fun paymentArgs(arguments: Bundle?): PaymentArgs = arguments?.let {
            // The typed getParcelable exists from API 33. Below that, the untyped call is cast
            // with as?, so a value of another type gives null, just as a missing key does. Both
            // cases fall back to PaymentArgs().
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, PaymentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? PaymentArgs
            }
        } ?: PaymentArgs()
    }
}
