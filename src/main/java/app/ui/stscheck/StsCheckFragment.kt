/*
 * Screen that shows vehicle document details and asks the user to mark them correct, incorrect or
 * skipped. Its presenter is built from the AddStsArgs in the fragment arguments. Each button sends
 * one CheckResult to the presenter, which fills the fields or shows and hides a loading dialog
 * through the view methods.
 */
package app.ui.stscheck

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import fragmentargs.withArgs
import base.BaseMvpFragment
import app.loading.LoadingDialog
import app.ui.binding.FragmentStsCheckBinding
import util.orThrow
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import ru.syredex.android.registration.inner.car.sts.check.CheckResult
import ru.syredex.android.registration.inner.car.sts.check.CheckStsPresenter

class StsCheckFragment : BaseMvpFragment<FragmentStsCheckBinding>(), CheckStsView {
    val presenter: CheckStsPresenter by moxyPresenter {
        App.appComponent.checkSts.apply {
            // From API 33, the typed getParcelable is used. Older versions use the untyped call
            // with a safe cast, so a stored value of another type becomes null. The possibly null
            // result passes through orThrow before setArgs.
            val stsArgs = arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(ARGS_KEY, AddStsArgs::class.java)
                } else {
                    it.getParcelable<Parcelable>(ARGS_KEY) as? AddStsArgs
                }
            }
            setArgs(stsArgs.orThrow())
        }
    }

    companion object {
        private const val ARGS_KEY = "args_key"

        fun newInstance(checkStsArgs: AddStsArgs) =
            StsCheckFragment().withArgs(checkStsArgs)
    }

    override fun showStsInfo(grz: String, date: String) {
        binding.apply {
            tvGrz.text = grz
            tvDate.text = date
            // The root is made visible only once both fields are filled.
            this.root.isVisible = true
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        FragmentStsCheckBinding.inflate(inflater, viewGroup, false)

    override fun setupListeners() {
        binding.apply {
            btnCorrect.setOnClickListener { onCorrectClicked(it) }
            btnIncorrect.setOnClickListener { onIncorrectClicked(it) }
            btnSkip.setOnClickListener { onSkipClicked(it) }
        }
    }

    override fun showConfirmDialog() {
        // Only hides the loading dialog in the child fragment manager. The next method is the one
        // that shows it.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showConfirmDialogWithDefaults() {
        LoadingDialog.show(childFragmentManager)
    }

    private fun onCorrectClicked(v: View) {
        presenter.onCheckResult(CheckResult.CORRECT)
    }

    private fun onIncorrectClicked(v: View) {
        presenter.onCheckResult(CheckResult.INCORRECT)
    }

    private fun onSkipClicked(v: View) {
        presenter.onCheckResult(CheckResult.SKIP)
    }
}
