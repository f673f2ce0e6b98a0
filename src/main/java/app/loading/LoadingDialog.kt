/*
 * Shows a non-cancelable bottom-sheet loading dialog with an optional title and subtitle. It can
 * also show a long-loading notice after a delay and then hide it. The companion's show and dismiss
 * find the dialog by one fixed tag. The countdown starts in onViewCreated and is cancelled in
 * onDestroyView, so its callbacks don't reach the binding after the view is destroyed.
 */
package app.loading

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import base.BaseBottomSheetDialog
import app.ui.binding.LoadingDialogBinding
import app.util.hide
import app.util.show

class LoadingDialog : BaseBottomSheetDialog<LoadingDialogBinding>() {

    /**
     * Kept so onDestroyView can cancel the running countdown.
     */
    private var longLoadingTimer: CountDownTimer? = null

    /**
     * Ensures onTick binds and shows the notice only once per countdown.
     */
    private var isLongLoadingShown: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingDialogBinding {
        return LoadingDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because isCancelable is false, back presses and outside taps can't close the dialog;
        // dismiss must be called.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        longLoadingTimer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            // A missing title or subtitle keeps the layout's own text.
            getString(ARG_TITLE)?.let {
                binding.tvTitle.also { textView ->
                    textView.text = it
                }
            }

            getString(ARG_SUBTITLE)?.let {
                binding.tvSubtitle.also { textView ->
                    textView.text = it
                }
            }
        }
        startLongLoadingTimer()
    }

    private fun startLongLoadingTimer() {
        // The timer exists only when checkLongLoading was true.
        arguments?.takeIf {
            it.getBoolean(ARG_CHECK_LONG_LOADING)
        }?.let {
            val longLoadingTitle = it.getInt(ARG_LONG_LOADING_TITLE)

            // The countdown lasts 9,000 ms and ticks every 1,000 ms. The notice appears on the
            // first tick at or below 4,000 ms remaining, about 5 s in. onFinish hides it at 9 s,
            // so it is visible for about 4 s.
            longLoadingTimer = object : CountDownTimer(DELAY_SHOW + DELAY_HIDE, TICK_INTERVAL) {

                override fun onFinish() {
                    binding.longLoading.root.hide()
                    isLongLoadingShown = false
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Ticks aren't exact, so "at or below" is compared instead of an exact match.
                    if (millisUntilFinished <= DELAY_HIDE && !isLongLoadingShown) {
                        isLongLoadingShown = true

                        binding.longLoading.let {
                            it.tvLongLoadingTitle.setText(longLoadingTitle)
                            it.root.show()
                        }
                    }
                }
            }.start()
        }
    }

    companion object LoadingDialogHelper {

        private const val DELAY_HIDE = 4_000L
        private const val DELAY_SHOW = 5_000L
        private const val TICK_INTERVAL = 1_000L

        private const val TAG = "LoadingDialog"

        private const val ARG_CHECK_LONG_LOADING = "checkLongLoading"
        private const val ARG_LONG_LOADING_TITLE = "longLoadingTitle"
        private const val ARG_SUBTITLE = "subtitle"
        private const val ARG_TITLE = "title"

        fun show(
            fragmentManager: FragmentManager,
            title: String? = null,
            subtitle: String? = null,
            checkLongLoading: Boolean = false,
            @StringRes longLoadingTitle: Int? = null
        ) {
            // Nothing is shown if the manager already holds a fragment under TAG.
            if ((fragmentManager.findFragmentByTag(TAG) as LoadingDialog?) == null) {
                LoadingDialog().apply {
                    arguments = bundleOf(
                        ARG_TITLE to title,
                        ARG_SUBTITLE to subtitle,
                        ARG_CHECK_LONG_LOADING to checkLongLoading,
                        ARG_LONG_LOADING_TITLE to longLoadingTitle
                    )
                }.show(fragmentManager, TAG)
            }
        }

        /**
         * Uses dismissAllowingStateLoss so it still works after the host's state is saved; without
         * a tagged dialog it does nothing.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as LoadingDialog?)?.dismissAllowingStateLoss()
        }
    }
}
