/*
 * Shows the fast payment system's banks as a vertical column: a title TextView first, then one
 * Button per bank. The Moxy presenter fills the list through showBanks and reports failures
 * through showError. A tap goes to presenter.onBankClick. The presenter's returnBank call posts
 * the bank as a fragment result on the parent fragment manager and then pops this screen off the
 * back stack. The list field points to the container only between onCreateView and onDestroyView.
 */
package sbpbanks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.SbpBanksScreenArgs
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.Bank

/**
 * The banks of the fast payment system; the one tapped goes back to the screen that opened this one as the result
 * "sbp_bank_request_key" (the bank under "sbp_bank_result_key").
 */
class SbpBanksFragment : MvpAppCompatFragment(), SbpBanksView {

    /**
     * moxyPresenter ties the presenter to Moxy's delegate, so it outlives view recreation. The
     * presenter is taken from the app component.
     */
    private val presenter by moxyPresenter { App.appComponent.meldetroSbpBanks }

    /**
     * Set in onCreateView and cleared in onDestroyView; null means no view exists.
     */
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.meldetro_sbp_banks_title) })
            list = this
        }

    override fun showBanks(banks: List<Bank>) {
        // Calls that arrive while no view exists do nothing.
        val list = list ?: return
        // Child 0 is the title, so every later child is removed. For example, with a title and 3
        // buttons, index 1 is removed three times and only the title is left.
        while (list.childCount > 1) list.removeViewAt(1)
        banks.forEach { bank ->
            list.addView(Button(list.context).apply {
                text = bank.name
                setOnClickListener { presenter.onBankClick(bank) }
            })
        }
    }

    override fun showError() {
        // Appends below any buttons, and each call adds another error line.
        list?.addView(TextView(requireContext()).apply { setText(R.string.something_went_wrong) })
    }

    override fun returnBank(bank: Bank) {
        // The result is posted before the pop, so the screen that asked can get the bank under the
        // request key.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to bank))
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // Drops the container so that it is not held after the view is gone.
        list = null
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_KEY = "sbp_bank_request_key"
        const val RESULT_KEY = "sbp_bank_result_key"

        fun newInstance(args: SbpBanksScreenArgs) = SbpBanksFragment().apply { putArgs(args) }
    }
}
