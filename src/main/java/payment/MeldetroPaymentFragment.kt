package payment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.meldetro.paymenttypes.MeldetroPaymentTypeFragment
import extensions.FragmentArgsHelper
import meldetro.flow.MeldetroFlowFragment
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/**
 * The fuel payment's ways to pay, in the container (containerAfterPaymentContent) where the payment type screen and
 * what it opens (the fast payment system's banks, the receipt's e-mail) take turns. The way chosen goes to the fuel
 * flow that holds this screen.
 */
class MeldetroPaymentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.containerAfterPaymentContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val args = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, PaymentScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? PaymentScreenArgs
            }
        } ?: PaymentScreenArgs()
        childFragmentManager.commit { replace(R.id.containerAfterPaymentContent, MeldetroPaymentTypeFragment.newInstance(args)) }
    }

    /** Pays [args] in the fuel flow around this screen. */
    fun openPaymentCheck(args: PaymentArgs) {
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<MeldetroFlowFragment>()
            .firstOrNull()
            ?.startPayment(args)
    }

    companion object {
        fun newInstance(args: PaymentScreenArgs) = MeldetroPaymentFragment().apply { putArgs(args) }
    }
}
