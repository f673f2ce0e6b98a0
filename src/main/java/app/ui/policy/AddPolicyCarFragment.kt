/*
 * Screen where the user types a vehicle plate to add a car to a policy. initViews wires the
 * toolbar, intro block, submit button, custom keyboard and masked number field. A tap on submit
 * sends the full plate to the presenter only once the field is complete. The AddPolicyCarView
 * overrides switch between loading and form, show errors, open the STS form or show the info
 * dialog.
 */
package app.ui.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseMvpFragment
import app.ui.binding.FragmentAddPolicyCarBinding
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.tintImage
import app.keyboard.KeyboardBinder
import moxy.ktx.moxyPresenter
import branora.VehicleTypeGroups
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.input.CustomKeyboard
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import styling.setStatusBarColor

class AddPolicyCarFragment : BaseMvpFragment<FragmentAddPolicyCarBinding>(), AddPolicyCarView {

    /**
     * moxyPresenter creates the presenter from the lambda, which here reads the presenter from the
     * app component.
     */
    private val presenter: AddPolicyFormCarPresenter by moxyPresenter {
        App.appComponent.addPolicyFormCar
    }

    override fun initViews() {
        setStatusBarColor()
        setupToolbar()
        setupIntro()
        setupSubmitButton()
        setupKeyboard()
        setupNumberInput()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAddPolicyCarBinding.inflate(inflater, container, false)

    /**
     * While loading, the whole add-car group is hidden, so the field and button can't be used.
     */
    override fun showLoading() = binding {
        progressBar.visibility = View.VISIBLE
        groupAddCar.visibility = View.GONE
    }

    /**
     * Shows the form again and puts focus back into an empty field, as onResume does.
     */
    override fun showContent() = binding {
        progressBar.visibility = View.GONE
        groupAddCar.visibility = View.VISIBLE
        etNumber.focusEmptyField()
    }

    override fun onResume() {
        super.onResume()
        binding {
            etNumber.focusEmptyField()
        }
    }

    /**
     * The error text is built from the payload with the fragment's context. With no context
     * attached, the payload is dropped without a toast.
     */
    override fun onPayloadReceived(payload: Bundle) {
        context?.apply {
            showToastMessage(payload.getErrorMessage(this))
        }
    }

    override fun openStsForm(vehiclePlate: String) {
        // The plate goes in as vehicleNumber with isPolicyAdd set, so the STS screen opens in ADD mode
        // for a policy.
        App.appComponent.paComponent.addingScreens.openAddCar(
                AddStsArgs(mode = RegistrationActivity.RegistrationMode.ADD, vehicleNumber = vehiclePlate, isPolicyAdd = true)
        )
    }

    override fun showInfoDialog() {
        // The dialog is shown through the parent fragment manager with a null tag.
        InfoDialogFragment().show(parentFragmentManager, null)
    }

    private fun setStatusBarColor() {
        setStatusBarColor(R.color.white)
    }

    private fun setupIntro() = binding {
        layoutIntro.ivIcon.setImageResource(R.drawable.ic_info_circle)
        layoutIntro.ivIcon.tintImage(R.color.colorTextPrimary)
        layoutIntro.title.setText(R.string.policy_car_form_add_info_title)
        layoutIntro.text.setText(R.string.policy_car_form_add_info_text)
        layoutIntro.clickContainer.setOnClickListener(::onIntroClick)
    }

    private fun setupToolbar() = binding {
        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun setupSubmitButton() = binding {
        btnSubmit.setOnClickListener(::onSubmitClick)
    }

    /**
     * attachKeyboard is an extension from KeyboardBinder, so it is called inside
     * with(KeyboardBinder). The car-names key layout is loaded after that.
     */
    override fun setupKeyboard() = binding {
        with(KeyboardBinder) { keyboardView.attachKeyboard(requireActivity()) }
        keyboardView.setKeyboard(CustomKeyboard(keyboardView.context, R.xml.layout_keyboard_car_names))
    }

    private fun setupNumberInput() = binding {
        etNumber.focusEmptyField()
        // numberMasks() is called again on the next line for the hint.
        etNumber.numberMasks = VehicleTypeGroups.numberMasks()
        // The hint shows the first mask, so numberMasks() must not be empty or this index throws.
        etNumber.setHint(VehicleTypeGroups.numberMasks()[0])
        // The field reports its allowed chars to this listener, which turns keyboard key groups on
        // or off.
        etNumber.setCharListener(CharInputListener())
    }

    /**
     * Finishes the whole host activity, not just this fragment, and does nothing if no activity is
     * attached.
     */
    fun close() {
        activity?.finish()
    }

    private fun onNavigationClick(view: View) {
        close()
    }

    private fun onSubmitClick(view: View) = binding {
        // An incomplete plate never reaches the presenter; the hint colour animates instead.
        if (etNumber.isComplete()) {
            presenter.onVehiclePlateEntered(etNumber.fullNumber)
        } else {
            etNumber.animateHintColor()
        }
    }

    private fun onIntroClick(view: View) {
        presenter.onInfoClick()
    }

    // Disables the keyboard's letter or digit keys when no allowed char is of that kind.
    private inner class CharInputListener : (Set<Char>) -> Unit {

        override fun invoke(chars: Set<Char>) = binding {
            // Despite their names, these flags are true when the set has none of that kind. For
            // example, {'1','2'} gives hasLetter true and hasNumber false, so letter keys are
            // disabled and digit keys stay on.
            val hasLetter = chars.any { it.isLetter() }.not()
            val hasNumber = chars.any { it.isDigit() }.not()
            keyboardView.lettersDisable = hasLetter
            keyboardView.numbersDisable = hasNumber
        }
    }

    companion object
}
