package app.meldetro.info

import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs

internal class ShortInfoFragment : BaseInfoFragment() {

    companion object {

        fun newInstance(args: CalculationScreenArgs) = ShortInfoFragment().apply {
            putArgs(args)
        }
    }

    override fun bindArgs(args: CalculationScreenArgs) = with(binding) {
        // Kotlin's uppercase() uses the root locale, so the result does not depend on the device
        // language.
        titleView.text = args.fuelName.uppercase()
        subtitleView.text = getString(R.string.meldetro_dialog_gas_amount, args.stationName)

        icon.setImageResource(R.drawable.ic_meldetro_info_short)
        mainBodyView.setText(R.string.meldetro_info_short_body)
        tvSubBody.setText(R.string.meldetro_info_short_sub_body)

        actionButton.setText(R.string.all_got)
        actionButton.setOnClickListener {
            showCalculationDialog(args)
        }
    }
}
