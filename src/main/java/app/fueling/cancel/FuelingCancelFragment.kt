/*
 * Reads the cancel screen's args from the fragment arguments under FragmentArgsHelper.ARGS_KEY. It
 * then builds the shared fuel-flow message view with the canceled title and an order line made
 * from the payment's fuel name, liters and amount.
 */
package app.fueling.cancel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fueling.fuelingMessageView
import extensions.FragmentArgsHelper
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs

/** Tells that the order is canceled, with what it was for. */
class FuelingCancelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments, or args of another type, fall back to a default
        // FuelingCancelScreenArgs instead of failing.
        val args = arguments?.let {
            // The typed getParcelable exists from API 33. Older releases use the deprecated call
            // with a safe cast, so an object of another type gives null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, FuelingCancelScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? FuelingCancelScreenArgs
            }
        } ?: FuelingCancelScreenArgs()
        val payment = args.payment
        return fuelingMessageView(
            R.string.meldetro_fueling_canceled,
            getString(R.string.meldetro_fueling_canceled_order, payment.fuelName, payment.liters, payment.amount),
        )
    }

    companion object {
        fun newInstance(args: FuelingCancelScreenArgs) = FuelingCancelFragment().apply { putArgs(args) }
    }
}
