/*
 * Shows a paid fuel order, built in code: a success heading, the check number, the fuel, liters
 * and amount line, and two buttons. The PaymentArgs are read through
 * PaymentCheckFragment.paymentArgs, which yields a default PaymentArgs when none are stored. The
 * receipt button opens the e-mail form for the order's orderId, and the OK button closes the
 * dialog that hosts this fragment.
 */
package app.payment.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.meldetro.afterpayment.MeldetroEmailFormFragment
import app.payment.check.PaymentCheckFragment
import navigation.navigateTo
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/** The paid fuel order: its check number and what it was for; the receipt can be sent by e-mail, or the sheet closed. */
class PaymentScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = PaymentCheckFragment.paymentArgs(arguments)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.payment_success_title); textSize = 20f })
            addView(TextView(context).apply { text = getString(R.string.meldetro_payment_check_number, args.checkNumber) })
            addView(TextView(context).apply {
                text = getString(R.string.meldetro_payment_types_description, args.fuelName, args.liters, args.amount)
            })
            addView(Button(context).apply {
                setText(R.string.meldetro_email_receipt)
                // Only orderId is passed to the form; the check number, fuel and amount shown here
                // do not go with it.
                setOnClickListener { navigateTo(fragment = MeldetroEmailFormFragment.newInstance(MeldetroEmailFormArgs(args.orderId))) }
            })
            addView(Button(context).apply {
                setText(R.string.meldetro_ok)
                // parentFragment is cast with as?, so when this fragment is not inside a
                // DialogFragment, for example when it sits directly in an activity, the click does
                // nothing.
                setOnClickListener { (parentFragment as? DialogFragment)?.dismiss() }
            })
        }
    }

    companion object {
        fun newInstance(args: PaymentArgs) = PaymentScreenFragment().apply { putArgs(args) }
    }
}
