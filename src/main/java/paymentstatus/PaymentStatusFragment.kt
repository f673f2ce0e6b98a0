/*
 * Builds in code a fuel order's summary line, a status line and a container that hosts the
 * payment-method child fragment. The presenter comes from the app component and gets this
 * fragment's PaymentArgs. Through PaymentStatusView it fills the two text lines, and the host
 * reaches it through refreshPayment and resetPayment. The same args, wrapped in PaymentScreenArgs,
 * go to the child fragment.
 */
package paymentstatus

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.commit
import extensions.FragmentArgsHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.putArgs
import payment.MeldetroPaymentFragment
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.common.app.App

/** The payment step of the fuel flow: the order (fuel, litres, amount), the payment's state, and the ways to pay below. */
class PaymentStatusFragment : MvpAppCompatFragment(), PaymentStatusView {

    /**
     * Read again on each access; missing or mistyped arguments give a default PaymentArgs.
     */
    private val paymentArgs: PaymentArgs
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, PaymentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? PaymentArgs
            }
        } ?: PaymentArgs()

    /**
     * The factory runs only when Moxy creates the presenter, and setArgs runs inside it before the
     * presenter is returned.
     */
    private val presenter by moxyPresenter { App.appComponent.meldetroCheckPayment.apply { setArgs(paymentArgs) } }

    private var summary: TextView? = null
    private var status: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp in pixels; at density 2.75 this is 44 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            summary = TextView(context).apply { textSize = 20f }.also { addView(it) }
            status = TextView(context).also { addView(it) }
            // This id is what the child fragment transaction below replaces into.
            addView(FrameLayout(context).apply { id = R.id.meldetroPaymentContainer })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a restore the child fragment manager brings the earlier
        // child back, and replacing it would drop its state.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.meldetroPaymentContainer, MeldetroPaymentFragment.newInstance(PaymentScreenArgs(paymentArgs))) }
        }
    }

    override fun showPayment(args: PaymentArgs) {
        summary?.text = getString(R.string.meldetro_payment_types_description, args.fuelName, args.liters, args.amount)
    }

    override fun showStatus(statusRes: Int) {
        status?.setText(statusRes)
    }

    /** The flow checks the payment. */
    fun refreshPayment() = presenter.refresh()

    /** The payment is to be made again. */
    fun resetPayment() = presenter.reset()

    /**
     * Clearing the references lets the old layout go while the fragment lives on; the safe calls
     * above then skip updates until a new view exists.
     */
    override fun onDestroyView() {
        summary = null
        status = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: PaymentArgs) = PaymentStatusFragment().apply { putArgs(args) }
    }
}
