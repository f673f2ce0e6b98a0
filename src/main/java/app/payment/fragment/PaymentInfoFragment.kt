/*
 * Concrete payment info screen. newInstance stores the PaymentArgs as fragment arguments for the
 * base class to read, and bindPaymentArgs fills the layout from them with a check number, label,
 * formatted points amount, fixed title and tariff icon.
 */
package app.payment.fragment

import androidx.core.view.isVisible
import navigation.putArgs
import util.formatAmount
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

class PaymentInfoFragment : BasePaymentInfoFragment() {

    companion object {
        fun newInstance(args: PaymentArgs): PaymentInfoFragment = PaymentInfoFragment().apply {
            putArgs(args)
        }
    }

    override fun bindPaymentArgs(args: PaymentArgs) {
        with(binding) {
            dateView.text = getString(R.string.checkto, args.checkNumber)
            pointsView.startText = args.label
            pointsView.endText = getString(R.string.points, args.amount.formatAmount(resources))
            trailingIcon.setImageResource(R.drawable.im_tariff)
            titleView.setText(R.string.paymentProcess)
            // The cost is not shown yet: a calculating placeholder takes its place, and the
            // approximate-sum note is made visible.
            amountView.setText(R.string.calculatingCost)
            tvDescription.isVisible = true
            tvDescription.setText(R.string.approximateSum)
        }
    }
}
