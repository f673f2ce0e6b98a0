/*
 * A Moxy fragment for entering an organization by hand. It inflates its view binding and forwards
 * user actions to the presenter: toolbar navigation, taps on the type field, each text change in
 * the name, INN and KPP fields, and submit. The presenter answers through the view-interface
 * overrides, which fill the type text, show or hide KPP, enable submit, open the type popup,
 * toggle the loading dialog, navigate, and show errors.
 */
package registration.organization

import base.BaseMvpFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import databinding.AddManualOrganizationBinding
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.setBackgroundTintRes
import app.util.setTextColorRes
import app.util.showToastMessage

class AddManualOrganizationFragment : BaseMvpFragment<AddManualOrganizationBinding>(), AddManualOrganizationView {
    
    /**
     * Moxy creates the presenter from the app component and keeps it for the fragment's lifecycle,
     * so its state is not lost when the view is recreated.
     */
    private val presenter by moxyPresenter { App.appComponent.addManualOrganization }
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AddManualOrganizationBinding {
        return AddManualOrganizationBinding.inflate(inflater, container, false)
    }
    
    override fun setupViews() {
        binding.toolbar.apply {
            title = getString(R.string.add_organization_manual)
            setNavigationOnClickListener {
                presenter.q0()
            }
        }
        
        binding.tilType.editText?.setOnClickListener {
            presenter.s0()
        }
    
        // Each change sends the whole current text, not the edited part. A missing edit text gives
        // an empty string through orEmpty.
        binding.tilName.addTextChangedListener { _, _, _, _ ->
            val value = binding.tilName.editText?.text?.toString().orEmpty()
            presenter.w0(value)
        }
        
        binding.tilInn.addTextChangedListener { _, _, _, _ ->
            val value = binding.tilInn.editText?.text?.toString().orEmpty()
            presenter.u0(value)
        }

        binding.tilKpp.addTextChangedListener { _, _, _, _ ->
            val value = binding.tilKpp.editText?.text?.toString().orEmpty()
            presenter.v0(value)
        }

        binding.submitButton.setOnClickListener {
            presenter.r0()
        }
    }
    
    override fun setTextValue(name: String) {
        binding.tilType.editText?.setText(name)
    }
    
    /**
     * Hiding the KPP field also clears its text, so a hidden field never keeps an old value.
     */
    override fun setKppVisible(visible: Boolean) {
        binding.tilKpp.isVisible = visible
        
        if (!visible) {
            binding.tilKpp.editText?.text?.clear()
        }
    }
    
    override fun showOptionsMenu() {
        // Does nothing if the fragment is detached or the type field has no edit text, because the
        // popup needs both a context and an anchor view.
        val context = context ?: return
        val view = binding.tilType.editText ?: return
        
        PopupMenu(context, view).apply {
            inflate(R.menu.menu_organization_type)
            setOnMenuItemClickListener { menuItem ->
                presenter.t0(menuItem.itemId, menuItem.title.toString())
                true
            }
        }.show()
    }
    
    override fun setButtonEnabled(isEnabled: Boolean) {
        binding.submitButton.apply {
            this.isEnabled = isEnabled
            // The background tint and text colour follow the enabled flag, so a disabled button
            // also looks disabled.
            setBackgroundTintRes(if (isEnabled) R.color.app_main else R.color.app_btn_disable)
            setTextColorRes(if (isEnabled) R.color.app_text_inv else R.color.app_text_btn_disable)
        }
    }
    
    override fun openNextStep() {
        (activity as AddingActivity?)?.closeAdding()
    }
    
    override fun closeScreen() {
        activity?.onBackPressed()
    }
    
    override fun hideDialog() {
        // Showing and dismissing both use childFragmentManager, so dismiss finds the dialog that
        // show added.
        LoadingDialog.dismiss(childFragmentManager)
    }
    
    override fun showDialog() {
        LoadingDialog.show(childFragmentManager)
    }
    
    override fun handlePayload(payload: Bundle) {
        // The error text comes from the payload, and the toast appears only while the fragment has
        // a context.
        context?.apply { showToastMessage(getErrorMessage(payload, this)) }
    }
}
