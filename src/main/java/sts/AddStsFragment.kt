/*
 * Shows the STS step and passes the user's actions to its presenter, which answers through this
 * view's methods. The step's arguments live in the fragment's arguments bundle, so the fragment
 * must be made by newInstance before the presenter is first built, because the presenter's factory
 * reads them. On submit the typed text goes through removeSpaces and uppercase and is checked
 * against STS_NUMBER here, and the presenter gets the text together with the check's result.
 * Progress, errors, banners and the flow's outcome then come back from the presenter as calls on
 * this view.
 */
package sts

import addsts.AddStsView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.FragmentAddStsBinding
import app.util.getEditTextValue
import app.util.showToastMessage
import banners.addBanners
import base.BaseMvpFragment
import dialog.AlertDialogBuilder
import extensions.FragmentArgsHelper
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import util.removeSpaces

/**
 * The STS step of adding a car: the car's plate, the STS number to type, and the banners of the
 * step; the presenter adds the car (or the STS of a car that the profile holds) and says where the
 * flow goes on.
 */
class AddStsFragment : BaseMvpFragment<FragmentAddStsBinding>(), AddStsView {

    /**
     * Read again on each access. With no args in the bundle, requireNotNull throws
     * IllegalArgumentException with this message, so the args must be put there by newInstance.
     */
    private val args: AddStsArgs
        get() = requireNotNull(arguments?.getParcelable(FragmentArgsHelper.ARGS_KEY)) { "AddStsFragment needs its AddStsArgs" }

    /**
     * bindArgs runs inside the factory, so the presenter holds the step's args before it serves
     * this view. The args getter therefore needs the bundle already set when the presenter is
     * first built.
     */
    private val presenter by moxyPresenter { App.appComponent.addSts.apply { bindArgs(args) } }
    private val promoDataPresenter by moxyPresenter { App.appComponent.promoData }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PromoDataPresenter.attach(promoDataPresenter, presenter)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAddStsBinding.inflate(inflater, container, false)

    override fun setupListeners() = with(binding) {
        toolbar.setNavigationOnClickListener { presenter.onCancelClicked() }
        btnSkip.setOnClickListener { presenter.onSkipStsClicked() }
        btnSubmit.setOnClickListener {
            // The character class in STS_NUMBER holds uppercase letters only, so the uppercasing
            // matters. For example, "77ab123456" becomes "77AB123456", which matches.
            val sts = tilSts.getEditTextValue().removeSpaces().uppercase()
            presenter.onStsEntered(sts, STS_NUMBER.matches(sts))
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressedAnalytics()
        return false
    }

    override fun setScreenTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun setNavigationIcon(iconRes: Int) {
        // A number that the resources don't hold leaves the toolbar without an icon.
        binding.toolbar.navigationIcon = runCatching { requireContext().getDrawable(iconRes) }.getOrNull()
    }

    override fun setRegistrationMode(isRegistration: Boolean) {
        binding.btnSkip.isVisible = isRegistration
    }

    override fun setVehicleNumber(vehicleNumber: String) {
        binding.tvVehicleNumber.text = vehicleNumber
    }

    /**
     * Submit stays disabled while a request runs, so a second tap can't send the STS again before
     * hideProgress.
     */
    override fun showProgress() = with(binding) {
        progressBar.isVisible = true
        btnSubmit.isEnabled = false
    }

    override fun hideProgress() = with(binding) {
        progressBar.isVisible = false
        btnSubmit.isEnabled = true
    }

    override fun showInvalidStsError() {
        binding.tilSts.error = getString(R.string.add_sts_invalid)
    }

    override fun showError(message: String, isRegisterMode: Boolean) {
        context?.showToastMessage(message)
    }

    override fun showStsHint() {
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.add_sts_hint_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Only OK calls onSkipStsConfirmed. Cancel just closes the dialog and leaves the user on this
     * step.
     */
    override fun showSkipStsDialog() {
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.add_sts_skip_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onSkipStsConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The old banner views are removed first so repeated calls don't stack. An empty list leaves
     * the container hidden.
     */
    override fun showBanners(banners: List<Any>) = with(binding.llBanners) {
        removeAllViews()
        isVisible = banners.isNotEmpty()
        addBanners(banners) { banner, action -> promoDataPresenter.onBannerClick(banner, action) }
    }

    override fun hideBanners() {
        binding.llBanners.isVisible = false
    }

    override fun showTransportAdded(isFirstTransport: Boolean, transportId: Long) {
        context?.showToastMessage(getString(R.string.add_sts_added))
        close()
    }

    /**
     * The next screen gets this step's args with transportId set to the new car's id.
     */
    override fun openCarCheck(transportId: Long, requestNotifications: Boolean) =
        App.appComponent.paComponent.addingScreens.openAddCarResult(args.copy(transportId = transportId))

    override fun setSuccessResult() {
        activity?.setResult(android.app.Activity.RESULT_OK)
    }

    override fun finishFlow() = close()

    override fun close() {
        activity?.finish()
    }

    companion object {
        /** Two digits, two digits or letters, six digits. */
        private val STS_NUMBER = Regex("^\\d{2}[0-9ABEKMHOPCTYXАВЕКМНОРСТУХ]{2}\\d{6}$")

        fun newInstance(args: AddStsArgs) = AddStsFragment().apply { FragmentArgsHelper.putArgs(this, args) }
    }
}
