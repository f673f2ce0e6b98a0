/*
 * Active-time info screen. The title names the station, and the subtitle combines the uppercased
 * fuel name with the price formatted through formatAmount. Its calculate button opens the
 * calculation fragment with the same args.
 */
package app.meldetro.info

import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import util.formatAmount

internal class TimeInfoFragment : BaseInfoFragment() {

    companion object {

        fun newInstance(args: CalculationScreenArgs) = TimeInfoFragment().apply {
            putArgs(args)
        }
    }

    override fun bindArgs(args: CalculationScreenArgs) = with(binding) {
        titleView.text = getString(R.string.meldetro_dialog_active_time, args.stationName)
        // The format string takes two arguments in this order: the fuel name first, then the
        // formatted price.
        subtitleView.text = getString(
            R.string.meldetro_dialog_fuel_type,
            args.fuelName.uppercase(),
            args.price.formatAmount(resources)
        )

        icon.setImageResource(R.drawable.ic_meldetro_info_time)
        mainBodyView.setText(R.string.meldetro_info_time_body)
        tvSubBody.setText(R.string.meldetro_info_time_sub_body)

        actionButton.setText(R.string.all_calculate)
        actionButton.setOnClickListener {
            showCalculationDialog(args)
        }
    }
}
