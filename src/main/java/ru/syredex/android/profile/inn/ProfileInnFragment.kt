/*
 * Screen for editing an INN record made of a number and three name parts, driven by a Moxy
 * presenter. Each edit, lost focus, Save press or keyboard Done collects a fresh Input snapshot of
 * all four fields and passes it to the presenter. The presenter answers through the ProfileInnView
 * callbacks: it fills hints, sets field error states, toggles Save, and shows loaders, toasts,
 * dialogs and banners. The promo presenter is bound to the screen presenter in onCreate, and
 * newInstance supplies the arguments the screen presenter is initialised with.
 */
package ru.syredex.android.profile.inn

import base.BaseMvpFragment
import app.ui.binding.ProfileInnBinding
import dialog.AlertDialogBuilder
import utils.EmptyTextWatcher
import app.util.addTextChangedListener
import utils.clearCapitalizeFlag
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.setErrorState
import app.util.setHintText
import app.util.showToastMessage
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.loading.LoadingDialog
import com.google.android.material.textfield.TextInputLayout
import dialogs.InfoDialog
import moxy.ktx.moxyPresenter
import views.ProfileInnView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.promo.PromoDataPresenter
import widgets.bind

class ProfileInnFragment : BaseMvpFragment<ProfileInnBinding>(), ProfileInnView {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileInnBinding {
        return ProfileInnBinding.inflate(inflater, container, false)
    }

    /**
     * Created lazily by moxyPresenter. A fragment built without arguments still initialises, with
     * an empty bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profileInn.apply {
            initWith(arguments ?: Bundle.EMPTY)
        }
    }

    private val promoDataPresenter by moxyPresenter {
        App.appComponent.promoData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so both presenters are created before bind links them.
        PromoDataPresenter.bind(promoDataPresenter, presenter)
    }

    override fun setupViews() {
        setupToolbar()
        setupInputs()

        binding.bbReset.setOnClickListener { presenter.onReset() }
        // Save sends the values currently on screen, not any state cached earlier.
        binding.bbSave.setOnClickListener { presenter.onSubmit(collectInput()) }
    }

    private fun setupToolbar() {
        binding.toolbarInclude.toolbar.apply {
            title = context.getString(R.string.profile_vehicle_inn)
            setNavigationOnClickListener { presenter.onBackClick() }
            inflateMenu(R.menu.menu_help)
            setOnMenuItemClickListener {
                presenter.onOptionsItemClick()
                // Returning true marks the click as handled, and every item in menu_help reaches
                // the same presenter call.
                true
            }
        }
    }

    private fun setupInputs() {
        // The number field gets validation but no EmptyTextWatcher, unlike the three name fields
        // below.
        binding.tilNumber.editText?.clearCapitalizeFlag()
        binding.tilNumber.attachValidation()

        binding.nameFields.run {
            val inputs = listOf(tilSurname, tilName, tilPatronymic)
            inputs.forEach { input ->
                input.editText?.addTextChangedListener(EmptyTextWatcher())
                input.editText?.clearCapitalizeFlag()
                input.attachValidation()
            }
            tilPatronymic.editText?.apply {
                // Patronymic is the last field, so its Done key submits the form exactly as Save
                // does.
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        presenter.onSubmit(collectInput())
                        true
                    } else {
                        // Other editor actions return false, so the default handling still runs.
                        false
                    }
                }
            }
        }
    }

    private fun TextInputLayout.attachValidation() {
        // Every keystroke re-collects all four fields, so the presenter always checks the whole
        // form, not just the changed field.
        addTextChangedListener { _, _, _, _ ->
            presenter.onInputChanged(collectInput())
        }
        editText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Focus loss reports the same snapshot, but only when the field loses focus, not
                // when it gains it.
                presenter.onFocusLost(collectInput())
            }
        }
    }

    /**
     * Name parts are trimmed, so " abc " is sent as "abc". The number is passed on as entered.
     */
    private fun collectInput(): ProfileInnPresenter.Input {
        return ProfileInnPresenter.Input(
            number = binding.tilNumber.getEditTextValue(),
            name = binding.nameFields.tilName.getEditTextValue().trim(),
            surname = binding.nameFields.tilSurname.getEditTextValue().trim(),
            patronymic = binding.nameFields.tilPatronymic.getEditTextValue().trim(),
        )
    }

    override fun showLoader() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun hideLoader() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showIntent(payload: Bundle) {
        context?.run {
            showToastMessage(getErrorMessage(payload, this))
        }
    }

    override fun showInn(inn: Inn) {
        // Stored values go in as hints, not as entered text.
        binding.tilNumber.setHintText(inn.number)
        binding.nameFields.run {
            tilName.setHintText(inn.name)
            tilSurname.setHintText(inn.surname)
            tilPatronymic.setHintText(inn.patronymic)
        }
    }

    override fun showInnInfoDialog() {
        // Without a fragment manager (fragment detached) the dialog is skipped silently, as are
        // the loader calls above.
        fragmentManager?.let {
            InfoDialog.newInstance(getString(R.string.profile_inn_info_title), getString(R.string.profile_inn_info_message), getString(R.string.dialog_ok)).show(it, null)
        }
    }

    override fun setFieldsEnabled(
        isNumberEnabled: Boolean,
        isNameEnabled: Boolean,
        isSurnameEnabled: Boolean,
        isPatronymicEnabled: Boolean
    ) {
        binding.run {
            // Each flag is passed straight to setErrorState on the matching field.
            tilNumber.setErrorState(isNumberEnabled)
            nameFields.tilName.setErrorState(isNameEnabled)
            nameFields.tilSurname.setErrorState(isSurnameEnabled)
            nameFields.tilPatronymic.setErrorState(isPatronymicEnabled)
        }
    }

    override fun setSaveButtonVisible(visible: Boolean) {
        binding.bbSave.isVisible = visible
    }

    override fun showDuplicateInnDialog(inn: String) {
        context?.let { context ->
            AlertDialogBuilder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(getString(R.string.profile_driver_duplicate_dialog_message, inn))
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    presenter.onDuplicateConfirmed()
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
                .show()
        }
    }

    override fun closeScreen() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        activity?.hideKeyboard()
        activity?.onBackPressed()
    }

    override fun showBanners(banners: List<Any>) {
        binding.llBanners.run {
            // Old banners are cleared first, so repeated calls replace the banners instead of
            // stacking them. An empty list hides the container.
            removeAllViews()

            if (banners.isEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                bind(banners) { banner, bundle ->
                    promoDataPresenter.onBannerClick(banner, bundle)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the record id.
         */
        private const val ARGUMENT_ID = "argument_id"

        fun newInstance(id: Long): ProfileInnFragment {
            return ProfileInnFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_ID to id,
                )
            }
        }
    }
}
