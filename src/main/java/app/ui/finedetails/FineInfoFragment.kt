/*
 * Shows the details of one fine and drives its payment button. The fragment is built with an
 * arguments bundle. The partial fine info presenter receives this bundle through restoreFine, and
 * onCreate also reads an extra_fine parcelable from it. The presenter calls back through the
 * PartialFineInfoView methods: showFineInfo fills the date, the amounts and the progress bar.
 * showLoading, showPaymentTypes and showError move the ProgressPayButton between its LOADING,
 * SUCCESS and ERROR types, and showErrorDialog opens a dialog that outside touches do not cancel.
 * Retry and payment choices go back to the presenter, and support clicks go to the support
 * presenter.
 */
package app.ui.finedetails

import N2.b_2
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BaseMvpFragment
import app.ui.binding.FragmentFineInfoBinding
import app.util.DateParser
import app.util.formatMoney
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType

class FineInfoFragment : BaseMvpFragment<FragmentFineInfoBinding>(), PartialFineInfoView {

    /**
     * restoreFine receives the fragment arguments when the presenter is built, so the arguments
     * must already be set, as newInstance does.
     */
    private val presenter by moxyPresenter { App.appComponent.partialFineInfo.apply { restoreFine(arguments) } }
    private val supportPresenter by moxyPresenter { App.appComponent.support }
    private var fine: Fine? = null

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) =
        FragmentFineInfoBinding.inflate(inflater, group, false)

    override fun showFineInfo(fine: Fine) {
        val context = context ?: return
        // A missing date falls back to 0L before it is formatted as dd.MM.yy.
        binding.tvDate.text = DateParser.format(fine.date ?: 0L, "dd.MM.yy")
        // The remaining amount is total minus paid: a total of 1000 with 300 paid shows 700.
        binding.tvRemainingAmount.text =
            formatMoney(fine.totalAmount - fine.paidAmount, context)
        binding.tvPaidAmount.text = formatMoney(fine.paidAmount, context)
        binding.tvTotalAmount.text = formatMoney(fine.totalAmount, context)
        binding.pbProgress.progress = fine.calculateProgress()
        binding.tvDiscountBadge.isVisible = fine.isDiscountActive
        binding.tvAmountWithoutDiscount.isVisible = fine.isDiscountActive
        binding.tvAmountWithoutDiscount.text = formatMoney(fine.amountWithoutDiscount, context)
        // The strike-through flag is ORed into the existing flags, so repeated calls leave it set
        // instead of toggling it.
        binding.tvAmountWithoutDiscount.paintFlags = (binding.tvAmountWithoutDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

        binding.payButton.setListener(object : ProgressPayButton.Listener {
            override fun onSupportClick() {
                supportPresenter.h()
            }

            override fun onRetryClick() {
                presenter.loadPayData()
            }
        })
    }

    override fun showPaymentTypes(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isFssp: Boolean,
        amount: Long
    ) {
        binding.payButton.payButtonsView.run {
            // isFssp is passed inverted as the second argument.
            setPaymentTypes(paymentTypes, !isFssp)
            setTitle(getString(R.string.payment_label_reduce_10).uppercase(), true)
            setSubtitle(getString(R.string.payment_label_reduce_subtitle))
            setBackgroundTint(R.color._ef8192a9)
            setRoundButtonType(RoundedButton.ButtonType.START)
            setOnPaymentClickListener(object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(payment: PaymentType, isReduced: Boolean) {
                    presenter.onPaymentTypeSelected(payment, isReduced)
                }
            })
            // The amount is formatted only while a context exists; otherwise setAmount is skipped.
            context?.let { setAmount(formatMoney(amount, it)) }
        }
        binding.payButton.setType(ProgressPayButton.Type.SUCCESS)
    }

    override fun showError(message: String?, errorCode: Int?, payError: Boolean) {
        // On payment errors the button is reset before the error state is applied. A null message
        // falls back to string_change_error, or stays null without a context.
        if (payError) binding.payButton.reset()
        binding.payButton.setErrorMessage(message ?: context?.getString(R.string.string_change_error))
        binding.payButton.setErrorCode(errorCode)
        binding.payButton.setType(ProgressPayButton.Type.ERROR)
    }

    override fun showLoading() {
        binding.payButton.setType(ProgressPayButton.Type.LOADING)
    }

    override fun showErrorDialog(message: Int) {
        val currentActivity = activity ?: return
        b_2(currentActivity)
            .J(R.string.title_sync_error)
            .A(message)
            .G(R.string.button_close) { dialog, _ -> dialog.dismiss() }
            .x(false)
            .a()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    /**
     * Progress is the unpaid share as a percentage, clamped to 10..90. Paid 300 of 1000 gives 100
     * - 30 = 70, while paid 950 of 1000 gives 5, which is raised to 10. A zero total with zero
     * paid gives NaN, which toInt turns into 0, so 100 is clamped to 90.
     */
    private fun Fine.calculateProgress(): Int {
        return (100 - (((this.paidAmount.toDouble() / this.totalAmount) * 100).toInt()))
            .coerceIn(10..90)
    }

    companion object {
        fun newInstance(arguments: Bundle): FineInfoFragment {
            return FineInfoFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            fine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extra_fine", Fine::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("extra_fine") as? Fine
            }
        }
    }
}
