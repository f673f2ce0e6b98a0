/*
 * Hosts a flow for adding only an STS, run by a Moxy presenter that parses the fragment's
 * arguments when it is created. The presenter drives the view through its callbacks: a loading
 * dialog, error toasts, finishing the activity, and swapping one of two child screens into
 * R.id.container. Both back and closeScreen finish the hosting activity instead of popping
 * fragments.
 */
package profile.sts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.loading.LoadingDialog
import app.ui.binding.AddOnlyStsBinding
import app.util.getErrorMessage
import app.util.showToastMessage
import base.BaseMvpFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.sts.AddOnlyStsPresenter
import ru.syredex.android.profile.transport.sts.TransportStsFragment
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import sts.AddStsFragment

class AddOnlyStsFragment : BaseMvpFragment<AddOnlyStsBinding>(), AddOnlyStsView {

    private val presenter by moxyPresenter {
        // parseArguments runs once, when the presenter is created and before it is first used;
        // Bundle.EMPTY stands in when no arguments were set.
        App.appComponent.addOnlySts.apply { parseArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun showError(payload: Bundle) {
        // When the fragment is detached, context is null and the error is dropped without a toast.
        context?.run { showToastMessage(this, payload.getErrorMessage(this)) }
    }

    override fun onBackPressed(): Boolean {
        activity?.finish()

        // Returning true marks the back press as consumed, so finishing the activity is its only
        // effect.
        return true
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun showLoading() {
        // The loading dialog belongs to childFragmentManager, so hideLoading has to dismiss it
        // through the same manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showTransportStsScreen(grz: Long, vin: Long) {
        childFragmentManager.commit {
            // replace removes the current child in the container, and nothing is added to the back
            // stack, so the two screens swap rather than stack.
            replace(R.id.container, TransportStsFragment.newInstance(grz, vin))
        }
    }

    override fun showAddStsScreen(grz: String, vin: Long) {
        childFragmentManager.commit {
            replace(
                R.id.container,
                AddStsFragment.newInstance(
                    AddStsArgs(
                        mode = RegistrationActivity.RegistrationMode.ADD,
                        vehicleNumber = grz,
                        vehicleVisibility = true,
                        transportId = vin
                    )
                )
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddOnlyStsBinding {
        return AddOnlyStsBinding.inflate(inflater, container, false)
    }

    companion object

}
