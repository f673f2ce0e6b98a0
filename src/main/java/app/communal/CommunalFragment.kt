/*
 * Runs an address form with street, building and flat fields: it reads their values on submit and
 * hands them to the presenter, and it shows the field errors and info dialog that the presenter
 * asks for. The view binding lives only between onCreateView and onDestroyView. Both the submit
 * button and the keyboard Done action on the flat field go through sendAddress. Editing any field
 * clears that field's error.
 */
package app.communal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.ui.binding.CommunalBinding
import app.util.addTextChangedListener
import app.util.getEditTextValue
import app.util.setErrorState
import moxy.MvpAppCompatFragment as BaseFragment
import dialogs.InfoDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.communal.CommunalPresenter

class CommunalFragment : BaseFragment(R.layout.communal), CommunalView {
    private val presenter: CommunalPresenter by moxyPresenter { App.appComponent.communal }
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: CommunalBinding? = null
    private val binding: CommunalBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed view hierarchy, so any later binding read
        // fails instead of touching stale views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.run {
            title = resources.getString(R.string.communal_screen_title)
            // Back navigation is not handled here; the presenter decides what a back click does.
            setNavigationOnClickListener(::onBackClicked)
        }
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        bindTextWatchers()
    }

    override fun showInfoDialog() {
        // Shown through the parent fragment manager with a null tag.
        InfoDialog.newInstance(getString(R.string.communal_info_title), getString(R.string.communal_info_message), getString(R.string.common_ok))
            .show(parentFragmentManager, null)
    }

    override fun showFieldErrors(isStreetError: Boolean, isBuildingError: Boolean, isFlatError: Boolean) {
        // Each flag sets or clears its own field, so (true, false, false) marks only the street
        // and clears any earlier building or flat errors.
        with(binding) {
            tilStreet.setErrorState(isStreetError, getString(R.string.communal_street_error))
            tilBuilding.setErrorState(isBuildingError, getString(R.string.communal_building_error))
            tilFlat.setErrorState(isFlatError, getString(R.string.communal_flat_error))
        }
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendAddress()
    }

    /**
     * Passes the raw field values to the presenter unchanged, so the button and the Done action
     * submit in exactly the same way.
     */
    private fun sendAddress() {
        with(binding) {
            val street = tilStreet.getEditTextValue()
            val building = tilBuilding.getEditTextValue()
            val flat = tilFlat.getEditTextValue()
            presenter.onAddressSubmitted(street, building, flat)
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onBackClick()
    }

    private fun bindTextWatchers() {
        with(binding) {
            // Any text change clears the field's error, so an error from showFieldErrors stays
            // until the user edits that field.
            tilStreet.addTextChangedListener { _, _, _, _ ->
                tilStreet.setErrorState(false)
            }
            tilBuilding.addTextChangedListener { _, _, _, _ ->
                tilBuilding.setErrorState(false)
            }
            tilFlat.addTextChangedListener { _, _, _, _ ->
                tilFlat.setErrorState(false)
            }
            // Done submits and returns true to consume the event; any other action returns false,
            // so its default handling still runs.
            tilFlat.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendAddress()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }
}
