/*
 * Builds the fuel payment error screen: it reads FuelingErrorScreenArgs from the fragment
 * arguments and hands their message, with the meldetro_payment_error string, to
 * fuelingMessageView.
 */
package app.fueling.error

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
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs

/** Tells why the order or its payment failed. */
class FuelingErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No arguments, or a parcel that is missing or of another type, fall back to a default
        // FuelingErrorScreenArgs.
        val args = arguments?.let {
            // API 33 has the typed getParcelable; older versions use the deprecated call with a
            // safe cast.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, FuelingErrorScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? FuelingErrorScreenArgs
            }
        } ?: FuelingErrorScreenArgs()
        return fuelingMessageView(R.string.meldetro_payment_error, args.message)
    }

    companion object {
        fun newInstance(args: FuelingErrorScreenArgs) = FuelingErrorFragment().apply { putArgs(args) }
    }
}
