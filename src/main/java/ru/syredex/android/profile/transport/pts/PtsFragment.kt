/*
 * Shows a form for a vehicle document's data and keeps the profile presenter informed as the user
 * edits it. Every text change, every focus loss and the accept click read all eight fields into a
 * fresh FormData and pass it to the presenter. The presenter answers through the ProfileView
 * callbacks below: it fills hints, flags errors, toggles loading and the accept button, and exits.
 * The number field uses an on-screen plate keyboard in place of the system one. The promo
 * presenter is linked to the profile presenter in onCreate and supplies the banners.
 */
package ru.syredex.android.profile.transport.pts

import base.BaseMvpFragment
import app.loading.LoadingDialog
import app.keyboard.KeyboardBinder
import app.ui.binding.PtsFormBinding
import app.util.TextWatcherHelper
import app.util.applyMask
import utils.clearCapitalizeFlag
import util.formatDecimal
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hide
import app.util.hideKeyboard
import util.removeSpaces
import app.util.setErrorState
import app.util.setHintText
import app.util.setTextWatcher
import app.util.show
import app.util.showToastMessage
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import validation.setInputPattern
import profileview.ProfileView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.input.PlateKeyboard
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.profile.entities.Pts
import banners.addBanners
import moxy.ktx.moxyPresenter

class PtsFragment : BaseMvpFragment<PtsFormBinding>(), ProfileView {

    /**
     * The presenter is created lazily with the fragment's arguments, or an empty bundle when none
     * were set, so setArguments never receives null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profilePts.also { it.setArguments(arguments ?: Bundle.EMPTY) }
    }
    private val promoDataPresenter by moxyPresenter { App.appComponent.promoData }

    private val formData: ProfilePtsPresenter.FormData
        get() =  binding.tilNumber.getEditTextValue()
            .removeSpaces()
            .let {
                ProfilePtsPresenter.FormData(
                    number = it,
                    issueDate = binding.tilIssueDate.getEditTextValue(),
                    engineModel = binding.tilEngineModel.getEditTextValue(),
                    engineNumber = binding.tilEngineNumber.getEditTextValue(),
                    color = binding.tilColor.getEditTextValue(),
                    engineVolume = binding.tilEngineVolume.getEditTextValue().toDoubleOrNull(),
                    maxWeight  = binding.tilGrossWeight.getEditTextValue().toDoubleOrNull(),
                    minWeight = binding.tilUnladenWeight.getEditTextValue().toDoubleOrNull()
                )
            }

    override fun showError(payload: Bundle) {
        // Nothing is shown while the fragment has no context.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    /**
     * Returns true only when the custom keyboard was visible and has just been hidden.
     */
    override fun hideKeyboardIfShown(): Boolean {
        return if (binding.keyboard.isVisible) {
            binding.keyboard.hide()
            true
        } else {
            false
        }
    }

    override fun setVisibleAcceptButton(isVisible: Boolean) {
        binding.btnAccept.isVisible = isVisible
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        PtsFormBinding.inflate(inflater, root, false)

    override fun View.setupViews() {
        with(binding) {
            toolbar.setNavigationOnClickListener { presenter.onBackPressed() }

            with(KeyboardBinder) { keyboard.attachKeyboard(activity) }

            tilIssueDate.editText?.clearCapitalizeFlag()
            // The mask accepts two digits, a dot, two digits, a dot and four digits.
            tilIssueDate.applyMask("[00].[00].[0000]")
            // The whole form is sent, not just the changed field, so the presenter can re-check
            // every field at once.
            tilIssueDate.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilIssueDate.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilNumber.editText?.clearCapitalizeFlag()
            tilNumber.editText?.let { editText ->
                editText.filters = arrayOf(InputFilter.AllCaps())
                editText.setInputPattern(ptsNumberPattern)
                // On focus the system keyboard is hidden and the plate keyboard is shown in its
                // place. On focus loss the plate keyboard is hidden and the presenter is told,
                // like the other fields.
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        activity?.hideKeyboard()
                        keyboard.setKeyboard(PlateKeyboard(editText.context, R.xml.plate_format))
                        keyboard.show()
                    } else {
                        keyboard.hide()
                    }
                    if (!hasFocus) presenter.onFieldFocusLost(formData)
                }
                // Returning true consumes the touch, so the EditText's own touch handling is
                // skipped and only the custom keyboard appears.
                editText.setOnTouchListener { view, _ ->
                    if (!view.isFocused) view.requestFocus()
                    keyboard.show()
                    true
                }
                // Letter keys are enabled only while the text length is 2 to 4. For example,
                // length 3 enables them and length 6 disables them; this is set once here for the
                // initial text and then kept current by the listener below.
                keyboard.lettersDisable = editText.text.length !in 2..4
                // Recomputes the same rule from the combined length of the three text parts the
                // helper supplies.
                TextWatcherHelper.addTextChangedListener(editText) { before: String, _: String, text: String, after: String ->
                    keyboard.lettersDisable = "$before$text$after".length !in 2..4
                }
            }
            // This watcher is separate from the keyboard listener above; it only forwards the
            // snapshot to the presenter.
            tilNumber.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }

            tilEngineModel.editText?.clearCapitalizeFlag()
            tilEngineModel.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilEngineModel.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilEngineNumber.editText?.clearCapitalizeFlag()
            tilEngineNumber.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilEngineNumber.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilColor.editText?.clearCapitalizeFlag()
            tilColor.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilColor.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilEngineVolume.editText?.clearCapitalizeFlag()
            tilEngineVolume.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilEngineVolume.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilGrossWeight.editText?.clearCapitalizeFlag()
            tilGrossWeight.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilGrossWeight.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            tilUnladenWeight.editText?.clearCapitalizeFlag()
            tilUnladenWeight.setTextWatcher { _, _, _, _ -> presenter.onDataChanged(formData) }
            tilUnladenWeight.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) presenter.onFieldFocusLost(formData)
            }

            // Sends the same snapshot the watchers send; the presenter decides what to do with it.
            btnAccept.setOnClickListener { presenter.onAcceptClick(formData) }
        }
    }

    override fun setToolbarTitle(@StringRes titleRes: Int) {
        binding.toolbar.title = getString(titleRes)
    }

    override fun setButtonText(@StringRes titleRes: Int) {
        binding.btnAccept.setText(titleRes)
    }

    /**
     * Stored values are shown as field hints through setHintText, and the three numeric values are
     * formatted with formatDecimal first.
     */
    override fun fillData(data: Pts) {
        with(binding) {
            tilNumber.setHintText(data.number)
            tilIssueDate.setHintText(data.issueDate)
            tilEngineModel.setHintText(data.engineModel)
            tilEngineNumber.setHintText(data.engineNumber)
            tilColor.setHintText(data.color)
            tilEngineVolume.setHintText(data.engineVolume.formatDecimal())
            tilGrossWeight.setHintText(data.grossWeight.formatDecimal())
            tilUnladenWeight.setHintText(data.unladenWeight.formatDecimal())
        }
    }

    override fun showToast(@StringRes messageRes: Int) {
        context?.showToastMessage(getString(messageRes))
    }

    override fun exit() {
        activity?.finish()
    }

    override fun showLoading() {
        // Both loading calls do nothing when the fragment manager is null.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    /**
     * Old banner views are always removed first, so repeated calls replace the banners instead of
     * adding to them. An empty list hides the container.
     */
    override fun showBanners(banners: List<Any?>) {
        with(binding.llBanners) {
            removeAllViews()
            if (banners.isEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                // Banner clicks go to the promo presenter, not the profile presenter.
                addBanners(banners) { banner, action ->
                    promoDataPresenter.onBannerClick(banner, action)
                }
            }
        }
    }

    /**
     * cylinderCapacityError marks the engine volume field. Engine model, engine number and colour
     * have no error flag here.
     */
    override fun setError(
        numberError: Boolean,
        issueDateError: Boolean,
        cylinderCapacityError: Boolean,
        maxWeightError: Boolean,
        minWeightError: Boolean
    ) {
        with(binding) {
            tilNumber.setErrorState(numberError)
            tilIssueDate.setErrorState(issueDateError)
            tilEngineVolume.setErrorState(cylinderCapacityError)
            tilGrossWeight.setErrorState(maxWeightError)
            tilUnladenWeight.setErrorState(minWeightError)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Links the promo presenter with the profile presenter each time the fragment is created.
        PromoDataPresenter.attach(promoDataPresenter, presenter)
    }

    /**
     * The pair is passed to setInputPattern for the number field. The regex is anchored and needs
     * two digits, a space, two characters that are digits or in the given letter range, a space
     * and six digits.
     */
    companion object {

        /** Маска номера ПТС и регулярное выражение для его проверки. */
        private val ptsNumberPattern =
            "00 \u0425\u0425 000000" to
                Regex(
                    "^\\d{2} [\\d\u0410-\u042f]{2} \\d{6}$")

        /**
         * @param transportId ID транспортного средства, к которому относится ПТС.
         * @param id ID данных ПТС. Может быть `null`.
         */
        fun newInstance(
            transportId: Long,
            id: Long?,
        ) = PtsFragment().apply {
            // These keys are what the presenter receives through setArguments. A null id is stored
            // as null in the bundle.
            arguments = bundleOf(
                "argument_id" to id,
                "argument_transport_id" to transportId
            )
        }
    }
}
