/*
 * Serves as the passive view of a fuel-amount calculation screen run by
 * MeldetroCalculationPresenter, which is created through moxy from the app component and given
 * CalculationScreenArgs read from the fragment arguments. Each bound button only forwards a click
 * to the presenter. The presenter then calls back into the view methods to set texts, colours,
 * focus, enabled state and navigation. Payment outcomes return as fragment results on two request
 * keys, registered in onCreate and passed on to the presenter. Both amount fields swallow touches,
 * so values arrive only through the on-screen keypad.
 */
package ru.syredex.android.carbox.meldetro.before_payment.calculation

import base.BaseMvpFragment
import binding.BenzuberCalculationBinding
import app.util.setTextColorRes
import extensions.toNotNullOrInstantiate
import meldetro.flow.MeldetroFlowFragment
import moxy.ktx.moxyPresenter
import navigation.navigateTo
import navigation.putArgs
import paymentresult.PaymentResultDialog
import paymentstatus.PaymentStatusFragment
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter.KeyboardButton
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter.Preset
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.common.app.App
import views.BenzuberCalculationView

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.isInvisible
import androidx.fragment.app.setFragmentResultListener

class MeldetroCalculationFragment : BaseMvpFragment<BenzuberCalculationBinding>(), BenzuberCalculationView {

    companion object {
        /**
         * Attaches args to the fragment through putArgs; the presenter factory below reads
         * CalculationScreenArgs back from the arguments bundle when the presenter is first needed.
         */
        fun newInstance(args: CalculationScreenArgs): MeldetroCalculationFragment {
            val fragment = MeldetroCalculationFragment()
            fragment.putArgs(args)
            return fragment
        }
    }

    /**
     * The presenter is taken from the app component and must receive setArgs before it is
     * returned. Missing arguments, or a bundle whose args_key entry is not CalculationScreenArgs,
     * leave args null before toNotNullOrInstantiate is applied.
     */
    private val presenter: MeldetroCalculationPresenter by moxyPresenter {
        val presenterOf = App.appComponent.meldetroCalculation
        val args = arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("args_key", CalculationScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("args_key") as? CalculationScreenArgs
            }
        }
        presenterOf.setArgs(args.toNotNullOrInstantiate())
        presenterOf
    }

    /**
     * Overwritten by each initAmountInput call, so after initViews it holds the connection created
     * for etLitersValue.
     */
    private var inputConnection: InputConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener is already in place when a result is posted for
        // this key; the PaymentArgs are read from the argument_payment_request_result entry.
        setFragmentResultListener("payment_request_key") { _, bundle ->
            val paymentArgs = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("argument_payment_request_result", PaymentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("argument_payment_request_result") as? PaymentArgs
            }
            presenter.onPaymentResult(paymentArgs.toNotNullOrInstantiate())
        }
        // The error result carries nothing the presenter uses, so the bundle is ignored.
        setFragmentResultListener("payment_error_request_key") { _, _ ->
            presenter.onPaymentError()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BenzuberCalculationBinding {
        return BenzuberCalculationBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        bindButtons()
        with(binding) {
            initAmountInput(etMoneyValue)
            initAmountInput(etLitersValue)
        }
    }

    private fun initAmountInput(view: EditText) {
        // Builds the connection with a fresh, empty EditorInfo rather than one filled in by the
        // system.
        inputConnection = view.onCreateInputConnection(EditorInfo())
        // Installs an empty focus listener, replacing any listener set on the field before.
        view.setOnFocusChangeListener { _, _ -> }
        // Touches are consumed; input comes only from the on-screen keypad
        view.setOnTouchListener { _, _ -> true }
    }

    /**
     * Digit keys, FULL and BACKSPACE map to KeyboardButton values, and the four preset buttons map
     * in order to Preset.FIRST through Preset.FOURTH.
     */
    private fun bindButtons() {
        with(binding) {
            btnCancel.setOnClickListener { presenter.onCancelClick() }
            btnDone.setOnClickListener { presenter.onDoneClick() }
            btnOne.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.ONE) }
            btnTwo.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.TWO) }
            btnThree.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.THREE) }
            btnFour.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.FOUR) }
            btnFive.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.FIVE) }
            btnSix.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.SIX) }
            btnSeven.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.SEVEN) }
            btnEight.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.EIGHT) }
            btnNine.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.NINE) }
            btnZero.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.ZERO) }
            btnFull.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.FULL) }
            btnBackspace.setOnClickListener { presenter.onKeyboardButtonClick(KeyboardButton.BACKSPACE) }
            btnPresetOne.setOnClickListener { presenter.onPresetClick(Preset.FIRST) }
            btnPresetTwo.setOnClickListener { presenter.onPresetClick(Preset.SECOND) }
            btnPresetThree.setOnClickListener { presenter.onPresetClick(Preset.THIRD) }
            btnPresetFour.setOnClickListener { presenter.onPresetClick(Preset.FOURTH) }
            btnRefuel.setOnClickListener { presenter.onRefuelClick() }
            btnCalculate.setOnClickListener { presenter.onCalculateClick() }
            btnReset.setOnClickListener { presenter.onResetClick() }
        }
    }

    override fun showPaymentScreen(args: PaymentArgs) {
        navigateTo(fragment = PaymentStatusFragment.newInstance(args))
    }

    override fun showPaymentError(args: PaymentScreenArgs) {
        // Shows the dialog on the parent fragment manager with a null tag, so it cannot later be
        // looked up by tag.
        PaymentResultDialog.newInstance(args).show(parentFragmentManager, null as String?)
    }

    override fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * This does nothing unless the parent is a MeldetroFlowFragment.
     */
    override fun startChooseFuelTypeScreen() {
        (parentFragment as? MeldetroFlowFragment)?.startCalculation()
    }

    override fun focusLitersInput() {
        binding.etLitersValue.requestFocus()
    }

    override fun focusMoneyInput() {
        binding.etMoneyValue.requestFocus()
    }

    override fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun setMessageVisible(visible: Boolean) {
        // isInvisible keeps the message's layout space, so hiding it does not shift the views
        // around it.
        binding.tvMessage.isInvisible = !visible
    }

    override fun setMessage(message: String, colorRes: Int) {
        with(binding) {
            tvMessage.text = message
            tvMessage.setTextColorRes(colorRes)
        }
    }

    override fun setUnitsColor(colorRes: Int) {
        // The money and liters unit labels always share one colour.
        binding.tvMoneyType.setTextColorRes(colorRes)
        binding.tvLitersType.setTextColorRes(colorRes)
    }

    override fun setFuelInfo(fuelName: String, price: String) {
        binding.tvFuelName.text = fuelName
        binding.tvFuelPrice.text = price
    }

    override fun setMoneyText(text: String) {
        with(binding) {
            // Moving the selection to text.length puts the cursor after the last character; for
            // "125" it lands at index 3.
            etMoneyValue.setText(text)
            etMoneyValue.setSelection(text.length)
        }
    }

    override fun setLitersText(text: String) {
        with(binding) {
            // The same cursor-at-end rule as for the money field applies here.
            etLitersValue.setText(text)
            etLitersValue.setSelection(text.length)
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Only btnRefuel is toggled; btnDone and btnCalculate stay enabled whatever the presenter
        // decides.
        binding.btnRefuel.isEnabled = enabled
    }

    override fun setPresetLabels(first: String, second: String, third: String, fourth: String) {
        // Labels are assigned in Preset order, so the first argument labels the button that sends
        // Preset.FIRST.
        with(binding) {
            btnPresetOne.text = first
            btnPresetTwo.text = second
            btnPresetThree.text = third
            btnPresetFour.text = fourth
        }
    }
}
