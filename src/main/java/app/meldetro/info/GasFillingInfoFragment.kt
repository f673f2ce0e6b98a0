/*
 * Gas filling info screen. It shows the fuel name as the title, the station in the subtitle, a gas
 * icon and body text, and a sub body whose link opens the gas filling rules in DocumentActivity.
 * Its calculate button opens the calculation fragment with the same args.
 */
package app.meldetro.info

import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import app.util.setClickableText

internal class GasFillingInfoFragment : BaseInfoFragment() {

    companion object {

        /**
         * putArgs stores the args in the fragment's arguments, which the base class reads when it
         * builds its presenter.
         */
        fun newInstance(args: CalculationScreenArgs) = GasFillingInfoFragment().apply {
            putArgs(args)
        }
    }

    private fun openGasFillingRules() {
        startActivity(
            DocumentActivity.createIntent(
                context = requireContext(),
                title = getString(R.string.meldetro_gas_filling_rules_caption),
                type = DocumentPresenter.Type.MELDETRO_GAS_FILLING_RULES
            )
        )
    }

    override fun bindArgs(args: CalculationScreenArgs) = with(binding) {
        titleView.text = args.fuelName
        subtitleView.text = getString(R.string.meldetro_dialog_gas_amount, args.stationName)

        icon.setImageResource(R.drawable.ic_meldetro_info_gas)
        mainBodyView.setText(R.string.meldetro_info_gas_body)
        // Only the clickableText part of the sub body calls openGasFillingRules. The rest of the
        // text stays plain.
        tvSubBody.setClickableText(
            text = getString(R.string.meldetro_info_gas_sub_body),
            clickableText = getString(R.string.meldetro_info_gas_sub_body_link)
        ) {
            openGasFillingRules()
        }

        actionButton.setText(R.string.all_calculate)
        actionButton.setOnClickListener {
            showCalculationDialog(args)
        }
    }
}
