/*
 * Hosts a bottom-sheet fueling and payment flow that a presenter drives through the
 * MeldetroFlowView callbacks. The fragment swaps child screens inside fragmentContainer, launches
 * the payment card and external payment activities, and shows confirm or cancel dialogs. Results
 * from both launchers and from the dialog buttons go back to the presenter. At most one dialog is
 * tracked at a time in activeDialog. The close button, back presses and sheet dragging act
 * differently depending on whether a fuel type or fueling screen is on top.
 */
package meldetro.flow

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import app.intent.createIntent
import dialog.AlertDialogBuilder
import app.ui.fragment.setBackHandler
import fragments.showFragment
import navigation.putArgs
import app.util.openUrlInApp
import util.orThrow
import app.fueling.FuelingFragment
import app.fueling.cancel.FuelingCancelFragment
import app.fueling.error.FuelingErrorFragment
import app.payment.check.PaymentCheckFragment
import app.payment.contract.PaymentCheckContract
import app.payment.screen.PaymentScreenFragment
import paymentstatus.PaymentStatusFragment
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypeFragment
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import ru.syredex.android.carbox.meldetro.payment.webview.PaymentResult
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentContract
import ru.syredex.android.common.app.App
import app.payment.fragment.BasePaymentInfoFragment
import app.payment.fragment.PaymentInfoFragment

class MeldetroFlowFragment : BaseBindingFragment(), MeldetroFlowView {

    companion object {

        /**
         * The args must be readable later as a FuelTypesScreenArgs parcelable under "args_key",
         * because the presenter factory reads them from there.
         */
        fun newInstance(args: FuelTypesScreenArgs): MeldetroFlowFragment {
            return MeldetroFlowFragment().apply {
                putArgs(args)
            }
        }
    }

    /**
     * Built lazily by moxyPresenter from the app component, so setArgs runs once before the
     * presenter is handed out. If arguments are missing or hold a different type, args is null and
     * goes to orThrow.
     */
    private val presenter by moxyPresenter {
        val flowPresenter = App.appComponent.meldetroFlow
        val args = arguments?.let {
            // The typed getParcelable overload exists only from API 33; older versions use the
            // untyped call with a safe cast, which turns a wrong type into null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("args_key", FuelTypesScreenArgs::class.java)
            } else {
                it.getParcelable<Parcelable>("args_key") as? FuelTypesScreenArgs
            }
        }
        flowPresenter.setArgs(args.orThrow())
        flowPresenter
    }

    /**
     * Holds the dialog currently shown; while it is non-null, showConfirmDialog and
     * showCancelDialog do nothing. Button clicks do not clear it; only dismissDialog and onDestroy
     * do.
     */
    private var activeDialog: AlertDialog? = null

    /**
     * Both launchers are fields because registerForActivityResult must be called before the
     * fragment is created. Their PaymentResult values reach the same
     * presenter.handlePaymentResult.
     */
    private val webViewLauncher = registerForActivityResult(MeldetroPaymentContract()) { result ->
        onWebViewResult(result)
    }

    private val resultLauncher = registerForActivityResult(PaymentCheckContract(), ::onPaymentResult)

    /**
     * True only when the top child is FuelTypeFragment or FuelingFragment; an empty container
     * gives false.
     */
    private val checkFuelTypeScreenShown: Boolean
        get() {
            return childFragmentManager.findFragmentById(R.id.fragmentContainer)
                .let { it is FuelTypeFragment || it is FuelingFragment }
        }

    private fun onWebViewResult(result: PaymentResult) {
        presenter.handlePaymentResult(result)
    }

    private fun onPaymentResult(result: PaymentResult) {
        presenter.handlePaymentResult(result)
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        presenter.confirmPayment()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        presenter.cancelPayment()
    }

    private fun onRetryClick(dialog: DialogInterface, which: Int) {
        presenter.retryPayment()
    }

    private fun onDismissClick(dialog: DialogInterface, which: Int) {
        presenter.dismissError()
    }

    /**
     * Looks up closeButton in the dialog window's decor view; when the fragment has no dialog or
     * the view is absent, no listener is set.
     */
    private fun setCloseButtonListener() {
        dialog?.window
            ?.decorView
            ?.findViewById<View>(R.id.closeButton)
            ?.setOnClickListener { onCloseClick(it) }
    }

    /**
     * The close button only works on fuel type or fueling screens; elsewhere a click does nothing.
     */
    private fun onCloseClick(view: View) {
        if (checkFuelTypeScreenShown) {
            dismiss()
        }
    }

    /**
     * True when the top child is a payment status, payment check or payment info screen; used to
     * skip recalculation while payment is in progress.
     */
    private fun isPaymentScreenShown(): Boolean {
        return childFragmentManager.findFragmentById(R.id.fragmentContainer)
            .let {
                val status = it is PaymentStatusFragment
                val check = it is PaymentCheckFragment
                val info = it is BasePaymentInfoFragment
                status || check || info
            }
    }

    override fun showPaymentCard(args: MeldetroPaymentCardArgs) {
        webViewLauncher.launch(args)
    }

    /**
     * Does nothing unless the top child is a PaymentStatusFragment; resetPaymentScreen follows the
     * same rule.
     */
    override fun refreshPaymentScreen() {
        (childFragmentManager.findFragmentById(R.id.fragmentContainer) as? PaymentStatusFragment)?.refreshPayment()
    }

    override fun showPayment(args: PaymentArgs) {
        showFragment(childFragmentManager, fragment = PaymentCheckFragment.newInstance(args))
    }

    /**
     * If no activity can handle the intent, the url opens in-app instead, and no PaymentResult
     * comes back through resultLauncher.
     */
    override fun openExternalApp(url: String, packageName: String) {
        try {
            resultLauncher.launch(createIntent(url, packageName))
        } catch (e: ActivityNotFoundException) {
            requireContext().openUrlInApp(url)
        }
    }

    override fun showPaymentCheck(args: PaymentArgs) {
        showFragment(childFragmentManager, fragment = PaymentScreenFragment.newInstance(args))
    }

    override fun showConfirmDialog() {
        if (activeDialog != null) return

        // Neither the back key nor an outside touch closes it, so only the confirm and cancel
        // buttons, which call the presenter, can end it.
        activeDialog = AlertDialogBuilder(requireContext(), R.style.Theme_Main_AlertDialog)
            .setTitle(R.string.meldetro_payment_dialog_confirm_title)
            .setPositiveButton(R.string.meldetro_payment_dialog_button_confirm, ::onConfirmClick)
            .setNegativeButton(R.string.payment_dialog_button_cancel, ::onCancelClick)
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    /**
     * Unlike showFragment, this replaces the container directly and records the change on the back
     * stack under "FuelTypeFragment".
     */
    override fun showFuelTypes(args: FuelTypesScreenArgs) {
        childFragmentManager.commit {
            replace(R.id.fragmentContainer, FuelTypeFragment.newInstance(args))
            addToBackStack("FuelTypeFragment")
        }
    }

    override fun close() {
        dismiss()
    }

    override fun resetPaymentScreen() {
        (childFragmentManager.findFragmentById(R.id.fragmentContainer) as? PaymentStatusFragment)?.resetPayment()
    }

    override fun showFuelingCheck(args: PaymentArgs) {
        showFragment(childFragmentManager, fragment = PaymentInfoFragment.newInstance(args))
    }

    /**
     * These public methods pass requests from outside the fragment straight to the presenter.
     */
    fun startPayment(args: PaymentArgs) {
        presenter.startPaymentFlow(args)
    }

    fun startCalculation() {
        presenter.calculate()
    }

    override fun showCancelScreen(args: FuelingCancelScreenArgs) {
        showFragment(childFragmentManager, fragment = FuelingCancelFragment.newInstance(args))
    }

    fun finishCalculation() {
        presenter.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On fuel type or fueling screens the handler returns false without telling the presenter;
        // elsewhere presenter.goBack runs and the handler returns true.
        setBackHandler {
            if (checkFuelTypeScreenShown) {
                false
            } else {
                presenter.goBack()
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet opens fully expanded, and the callback below overrides later drags.
            dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // On fuel type or fueling screens the sheet may be dragged freely.
                    if (checkFuelTypeScreenShown) return

                    // Dragging snaps to half-expanded; reaching it re-expands the sheet and returns to calculation
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            dialog.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            // A drag to half height recalculates only when no payment screen is
                            // showing, so a payment in progress is not interrupted.
                            if (!isPaymentScreenShown()) {
                                presenter.calculate()
                            }
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        // Runs only on first creation, so a restored fragment does not call onViewReady again.
        if (savedInstanceState == null) {
            // If the root is already laid out, the presenter starts at once. Otherwise it waits
            // for the first layout change, and the listener removes itself so onViewReady fires
            // only once.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                presenter.onViewReady()
            } else {
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        presenter.onViewReady()
                    }
                })
            }
        }

        setCloseButtonListener()
    }

    /**
     * Clearing the reference lets the next confirm or cancel dialog be shown.
     */
    override fun dismissDialog() {
        activeDialog?.dismiss()
        activeDialog = null
    }

    override fun onDestroy() {
        // Dismisses any open dialog so it does not outlive the fragment.
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroy()
    }

    override fun resetToCalculation() {
        // Sends an empty result under "payment_error_request_key" to any listener, then pops down
        // to the "MeldetroCalculationFragment" entry; flag 0 keeps that entry itself on the stack.
        childFragmentManager.setFragmentResult("payment_error_request_key", Bundle.EMPTY)
        childFragmentManager.popBackStack("MeldetroCalculationFragment", 0)
    }

    override fun showCancelDialog() {
        if (activeDialog != null) return

        // Same rules as the confirm dialog, but its buttons lead to retryPayment or dismissError.
        activeDialog = AlertDialogBuilder(requireContext(), R.style.Theme_Main_AlertDialog)
            .setTitle(R.string.meldetro_payment_dialog_cancel_title)
            .setPositiveButton(R.string.meldetro_payment_dialog_button_cancel_retry, ::onRetryClick)
            .setNegativeButton(R.string.meldetro_payment_dialog_button_cancel_dismiss, ::onDismissClick)
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun showErrorScreen(args: FuelingErrorScreenArgs) {
        showFragment(childFragmentManager, fragment = FuelingErrorFragment.newInstance(args))
    }
}
