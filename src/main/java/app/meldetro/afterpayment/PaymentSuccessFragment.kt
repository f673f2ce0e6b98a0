/*
 * Success screen opened by the email form; its secondary button finishes the hosting activity,
 * closing the whole flow instead of returning to the form.
 */
package app.meldetro.afterpayment

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseMvpFragment
import app.ui.binding.PaymentSuccessBinding

class PaymentSuccessFragment : BaseMvpFragment<PaymentSuccessBinding>() {

    override fun setupViews() {
        // Does nothing once the fragment is detached from its activity.
        binding.secondaryButton.setOnClickListener { activity?.finish() }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymentSuccessBinding =
        PaymentSuccessBinding.inflate(inflater, parent, false)
}
