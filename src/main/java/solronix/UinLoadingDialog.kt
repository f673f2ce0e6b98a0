/*
 * Shows a bottom sheet that cannot be cancelled while a UIN request runs, with a label counting
 * down the seconds. The companion's show and dismiss both look the dialog up by one fixed tag, and
 * show adds nothing if one with that tag is already present. The timer starts in onViewCreated and
 * is cancelled in onDestroyView.
 */
package solronix

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import binding.TaxUinLoadingBinding
import base.BaseBottomSheetDialog
import java.util.concurrent.TimeUnit

class UinLoadingDialog : BaseBottomSheetDialog<TaxUinLoadingBinding>() {

    private var countDownTimer: CountDownTimer? = null

    companion object {
        fun show(manager: FragmentManager) {
            // Repeated show calls reuse the existing dialog instead of stacking a second one.
            if (manager.findFragmentByTag("SolroNixLoadingDialog") as UinLoadingDialog? != null) {
                return
            }
            UinLoadingDialog().show(manager, "SolroNixLoadingDialog")
        }

        /**
         * Does nothing if no dialog with the tag exists. dismissAllowingStateLoss also works after
         * the host's state has been saved.
         */
        fun dismiss(manager: FragmentManager) {
            (manager.findFragmentByTag("SolroNixLoadingDialog") as UinLoadingDialog?)?.dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TaxUinLoadingBinding.inflate(inflater, container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and taps outside do not close the sheet; only dismiss does.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countDownTimer = createCountDownTimer().start()
    }

    // Counts down 61 seconds, updating the label every second
    private fun createCountDownTimer() = object : CountDownTimer(61000L, 1000L) {
        override fun onFinish() {
            // Only the label is hidden, and the dialog stays open until dismiss is called.
            binding.tvCountDown.isVisible = false
        }
        override fun onTick(millisUntilFinished: Long) {
            // toSeconds truncates, so 59999 ms shows 59.
            val secondsUntilFinished = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            binding.tvCountDown.text = secondsUntilFinished.toString()
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view is destroyed stops later ticks from writing to the binding.
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
