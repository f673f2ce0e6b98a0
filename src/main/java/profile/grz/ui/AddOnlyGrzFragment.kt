/*
 * Lets the user type a vehicle number on an on-screen custom keyboard and hand it to a presenter,
 * which drives the screen back through the view callbacks. The presenter is built from the app
 * component and seeded with the fragment arguments. initViews wires the back and submit buttons to
 * the presenter and attaches the keyboard. It also sets the input masks and hint on the number
 * field and switches keyboard keys as input changes. In return, the presenter can finish the
 * activity, open MainActivity, toast an error from a Bundle payload or animate the field hint.
 */
package profile.grz.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseMvpFragment
import app.keyboard.KeyboardBinder
import app.loading.LoadingDialog
import app.ui.binding.AddOnlyGrzBinding
import app.util.getErrorMessage
import app.util.showToastMessage
import branora.VehicleTypeGroups
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.input.CustomKeyboard
import ru.syredex.android.main.MainActivity

class AddOnlyGrzFragment :
    BaseMvpFragment<AddOnlyGrzBinding>(),
    AddOnlyGrzView {

    /**
     * Built lazily by moxy; falling back to Bundle.EMPTY means initWithArguments never gets null
     * when the fragment has no arguments.
     */
    private val presenter by moxyPresenter {
        App.appComponent
            .addOnlyGrz
            .apply { initWithArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddOnlyGrzBinding {
        return AddOnlyGrzBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        with(binding) {
            btnBack.setOnClickListener(::onBackClick)
            btnSubmit.setOnClickListener(::onSubmitClick)
            with(keyboard) {
                with(KeyboardBinder) { attachKeyboard(activity) }
                keyboard = CustomKeyboard(context, R.xml.keyboard_vehicle_number)
            }
            etNumber.run {
                focusEmptyField()

                // Disable letter or digit keys when the given characters hold none of that kind
                setCharListener { keys ->
                    keyboard.lettersDisable = keys.none { it.isLetter() }
                    // For example, keys "AB" give numbersDisable true and lettersDisable false,
                    // while an empty set of keys disables both groups.
                    keyboard.numbersDisable = keys.none { it.isDigit() }
                }
                numberMasks = VehicleTypeGroups.numberMasks()
                // Expects at least one mask, because an empty list from numberMasks throws at
                // index 0.
                setHint(numberMasks[0])
            }
        }
    }


    override fun close() {
        activity?.finish()
    }

    override fun showInfoDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showInfoDialogWithOptions() {
        LoadingDialog.show(childFragmentManager)

    }

    override fun clearNumber() {
        binding.etNumber.animateHintColor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Focus is restored on every resume, not only on first setup, so returning to the screen
        // puts input back in the first empty field.
        binding.etNumber.focusEmptyField()
    }

    override fun showPayloadMessage(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun openMainScreen() {
        activity?.run {
            // The tag is passed to MainActivity.createIntent; this activity is not finished here,
            // so it stays on the back stack.
            val intent = MainActivity.createIntent(this, "tag_fines")
            this@AddOnlyGrzFragment.startActivity(intent)
        }
    }


    private fun onBackClick(view: View) = presenter.onBackClicked()

    private fun onSubmitClick(view: View) {
        // Sends both the completeness flag and the number, so the presenter decides whether a
        // partial number is rejected.
        presenter.submitNumber(binding.etNumber.isComplete(), binding.etNumber.fullNumber)
    }

    companion object
}
