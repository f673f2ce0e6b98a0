/*
 * Drives a screen for viewing or editing one transport record as a passive view: every click, text
 * edit, menu action and dialog result is forwarded to a Moxy presenter, and the presenter calls
 * back through the ProfileTransportView overrides to fill fields, toggle sections, feed the policy
 * list or open other screens. The presenter is built from this fragment's arguments, which the
 * companion factory fills. The plate field uses an in-layout custom keyboard instead of the system
 * one, wired through focus and touch listeners. The policy list is a delegation adapter whose view
 * holders route their clicks back to the presenter.
 */
package app.profile.transport

import adapter.DelegationAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.annotation.MenuRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseMvpFragment
import databinding.ProfileTransportBinding
import dialog.AlertDialogBuilder
import app.profile.menu.DocumentType
import document.ConfirmDialog
import grz.GrzFormat
import items.AddPolicyItem
import items.AddPolicyViewHolder
import items.OsagoPolicyItem
import items.OsagoPolicyViewHolder
import items.PolicyBannerItem
import items.PolicyBannerViewHolder
import items.PolicyDraftItem
import items.PolicyDraftViewHolder
import items.PolicyExpiredItem
import items.PolicyExpiredViewHolder
import items.PolicyIssuedItem
import items.PolicyIssuedViewHolder
import items.PolicyListItem
import items.PolicyListViewHolder
import items.PolicyPaymentItem
import items.PolicyPaymentViewHolder
import items.PolicyPendingItem
import items.PolicyPendingViewHolder
import app.keyboard.KeyboardBinder
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import photo.PhotoFragment
import photo.PolicyInfoFragment
import policy.status.PayPolicyDialog
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.input.CustomKeyboard
import ru.syredex.android.common.ui.widget.ProfileGrzEditText
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.profile.transport.ProfileTransportPresenter
import listitems.SpaceItem
import spacing.SpaceViewHolder
import spinner.TransportTypeSpinnerAdapter
import app.util.UrlLauncher
import utils.configure
import utils.errorMessage
import utils.formattedNumber
import app.util.hideKeyboard
import utils.setOnTextChanged
import utils.setTextValue
import app.util.showToast
import utils.textValue
import vehicle.VehicleDialog

class ProfileTransportFragment : BaseMvpFragment<ProfileTransportBinding>(), ProfileTransportView {

    /**
     * Lazily created by Moxy on first access; the presenter is initialized from the arguments
     * written by the companion factory, or from an empty bundle when none were set.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profileTransport.apply {
            initialize(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Built during construction, before any view exists; the view-holder callbacks reach the
     * presenter only when an item is clicked, so the lazy presenter is not touched here.
     */
    private val adapter = createAdapter()

    /**
     * Stays null until onCreate, so openUrl does nothing if called earlier.
     */
    private var activityResultHelper: UrlLauncher? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileTransportBinding =
        ProfileTransportBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every result coming back from a launched URL is reduced to one presenter notification;
        // the ActivityResult contents are ignored.
        activityResultHelper = UrlLauncher(this) { result ->
            onActivityResult(result)
        }
        // Deletion can be confirmed either through a fragment result under this key or through the
        // alert dialog's positive button; both end in presenter.onDeleteConfirmed.
        setFragmentResultListener("delete_request_key") { _, _ ->
            presenter.onDeleteConfirmed()
        }
        // Adding a policy and deleting one arrive under different keys but both make the presenter
        // reload policy data the same way.
        setFragmentResultListener("add_policy_request_key") { _, _ ->
            presenter.onPolicyChanged()
        }
        setFragmentResultListener("deleted_policy_request_code") { _, _ ->
            presenter.onPolicyChanged()
        }
    }

    /**
     * Runs once the binding exists; all listeners go through the presenter, so this method holds
     * no screen state of its own.
     */
    override fun View.onViewReady() = with(binding) {
        toolbar.title = null
        toolbar.setNavigationOnClickListener { onBackClick() }
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        // The custom keyboard has to be bound to the host activity before the plate field's focus
        // and touch handlers can show it.
        with(KeyboardBinder) { keyboard.attachKeyboard(activity) }

        // The same listener watches both fields and reports both values
        val textChangeListener: EditText.(String, String, String, String) -> Unit = { _, _, _, _ ->
            presenter.onFieldsChanged(
                tilGrz.textValue(),
                tilCustomName.textValue()
            )
        }
        // Both fields share one listener, so a change in either reports the current text of both,
        // letting the presenter recheck the form as a whole.
        tilCustomName.setOnTextChanged(textChangeListener)
        tilCustomName.editText?.configure()
        tilGrz.setOnTextChanged(textChangeListener)
        tilGrz.editText?.configure()

        (tilGrz.editText as? ProfileGrzEditText)?.setListener(presenter::grzTypesDefined)
        // Replaces the whole filter array with one that upper-cases typed input.
        tilGrz.editText?.let { editText ->
            editText.filters = arrayOf(InputFilter.AllCaps())
            editText.setOnFocusChangeListener { v, hasFocus ->
                onGrzFocusChanged(this, editText, v, hasFocus)
            }
            // Touch is consumed so the EditText's own touch handling never runs; focus therefore
            // has to be requested by hand in onGrzTouch.
            editText.setOnTouchListener { v, event ->
                onGrzTouch(this, v, event)
            }
        }

        spnToolbar.adapter = TransportTypeSpinnerAdapter(root.context)
        spnToolbar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only the position is passed on; the presenter maps the index to a transport
                // type, so the spinner adapter's order and the presenter's mapping must agree.
                presenter.onTypeSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        btnAccept.setOnClickListener { onSearchClick(this) }

        setupRecycler()
    }

    /**
     * Always reports the press as handled; the presenter decides whether to close the keyboard or
     * leave, based on whether the custom keyboard is visible.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed(binding.keyboard.isVisible)
        return true
    }

    /**
     * On gaining focus the system keyboard is hidden first, so only the custom keyboard stays on
     * screen; a fresh CustomKeyboard is attached each time the field gains focus.
     */
    private fun onGrzFocusChanged(binding: ProfileTransportBinding, editText: EditText, v: View, focused: Boolean) {
        if (focused) {
            activity?.let { it.hideKeyboard() }
            binding.keyboard.setKeyboard(CustomKeyboard(editText.context, 2132148234))
            binding.keyboard.showKeyboard()
        } else {
            binding.keyboard.hideKeyboard()
        }
    }

    /**
     * Because onTouch returns true, this is the only code that focuses the field; it shows the
     * custom keyboard even when the field was already focused and the keyboard was hidden.
     */
    private fun onGrzTouch(binding: ProfileTransportBinding, v: View, event: MotionEvent): Boolean {
        if (!v.isFocused) {
            v.requestFocus()
        }
        binding.keyboard.showKeyboard()
        return true
    }

    private fun onBackClick() {
        presenter.onBackClick()
    }

    /**
     * Sends the current text of both fields, not cached values, so what the user sees is what the
     * presenter validates.
     */
    private fun onSearchClick(binding: ProfileTransportBinding) {
        presenter.onAcceptClick(
            binding.tilGrz.textValue(),
            binding.tilCustomName.textValue()
        )
    }

    private fun onActivityResult(result: ActivityResult) {
        presenter.onUrlResult()
    }

    /**
     * Each delegate pairs an item class with a factory taking the parent ViewGroup; items passed
     * to setItems whose class has no delegate here cannot be bound by this adapter.
     */
    private fun createAdapter(): DelegationAdapter = DelegationAdapter().apply {
        delegates.add(SpaceItem::class to { parent: ViewGroup -> SpaceViewHolder(parent) })
        delegates.add(AddPolicyItem::class to { parent: ViewGroup ->
            AddPolicyViewHolder(parent) { presenter.onAddPolicyClick() }
        })
        delegates.add(PolicyDraftItem::class to { parent: ViewGroup ->
            PolicyDraftViewHolder(parent) { status -> presenter.onPolicyStatusClick(status) }
        })
        delegates.add(PolicyIssuedItem::class to { parent: ViewGroup ->
            PolicyIssuedViewHolder(parent) { status -> presenter.onPolicyStatusClick(status) }
        })
        delegates.add(PolicyPendingItem::class to { parent: ViewGroup ->
            PolicyPendingViewHolder(parent) { status -> presenter.onPolicyStatusClick(status) }
        })
        delegates.add(PolicyExpiredItem::class to { parent: ViewGroup ->
            PolicyExpiredViewHolder(parent) { status -> presenter.onPolicyStatusClick(status) }
        })
        // Payment items take two callbacks: one for the status tap and one for the action, which
        // sends the action and its click event together.
        delegates.add(PolicyPaymentItem::class to { parent: ViewGroup ->
            PolicyPaymentViewHolder(
                parent,
                { status -> presenter.onPolicyStatusClick(status) },
                { action, clickEvent -> presenter.onActionClick(action, clickEvent) }
            )
        })
        // OSAGO items report the pay tap with the policy and the card tap with the whole item, as
        // two separate presenter calls.
        delegates.add(OsagoPolicyItem::class to { parent: ViewGroup ->
            OsagoPolicyViewHolder(
                parent,
                { policy -> presenter.onPayPolicyClick(policy) },
                { item -> presenter.onOsagoPolicyClick(item) }
            )
        })
        delegates.add(PolicyBannerItem::class to { parent: ViewGroup ->
            PolicyBannerViewHolder(
                parent,
                { policy -> presenter.onPolicyStatusClick(policy) },
                { action, clickEvent -> presenter.onBannerActionClick(action, clickEvent) }
            )
        })
        // List items carry four separate callbacks: status, pay, item tap and action.
        delegates.add(PolicyListItem::class to { parent: ViewGroup ->
            PolicyListViewHolder(
                parent,
                { status -> presenter.onPolicyStatusClick(status) },
                { policy -> presenter.onPayPolicyClick(policy) },
                { item -> presenter.onPolicyListItemClick(item) },
                { action, clickEvent -> presenter.onActionClick(action, clickEvent) }
            )
        })
    }

    private fun onDcAddClick() {
        presenter.onAddDcClick()
    }

    private fun onPtsAddClick() {
        presenter.onAddPtsClick()
    }

    private fun onStsAddClick() {
        presenter.onAddStsClick()
    }

    private fun onDcOpenClick() {
        presenter.onDcClick()
    }

    private fun onPtsOpenClick() {
        presenter.onPtsClick()
    }

    private fun onStsOpenClick() {
        presenter.onStsClick()
    }

    private fun setupRecycler() {
        with(binding.rvDocuments) {
            layoutManager = LinearLayoutManager(this@ProfileTransportFragment.context)
            adapter = this@ProfileTransportFragment.adapter
        }
    }

    /**
     * Signature matches DialogInterface.OnClickListener so it can be passed by reference to the
     * alert dialog's positive button; both arguments are ignored.
     */
    private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
        presenter.onDeleteConfirmed()
    }

    /**
     * Only the profile and delete items are handled here; any other id goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_profile -> {
                presenter.onProfileClick()
                true
            }
            R.id.action_delete -> {
                presenter.onDeleteClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    override fun close() {
        activity?.finish()
    }

    /**
     * Skipped silently when the fragment has no fragment manager; hideLoading uses the same
     * manager, so a show and its dismiss must run while attached.
     */
    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun hideLoading() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    /**
     * Spinner and type image are mutually exclusive; showTypeImage reverses both flags.
     */
    override fun showTypeSpinner() = with(binding) {
        spnToolbar.isVisible = true
        typeEmpty.flContent.isVisible = false
    }

    /**
     * The message is extracted from the payload with the current context; nothing is shown when
     * detached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            it.showToast(payload.errorMessage(it))
        }
    }

    /**
     * The record name is inserted into the message string; only the positive button acts, and the
     * negative one just dismisses.
     */
    override fun showDeleteConfirm(name: String) {
        context?.let {
            AlertDialogBuilder(it)
                .setTitle(2131953672)
                .setMessage(getString(2131953745, name))
                .setPositiveButton(2131951734, ::onDeleteConfirmed)
                .setNegativeButton(2131951717, null)
                .create()
                .show()
        }
    }

    override fun closeKeyboard() {
        binding.keyboard.hideKeyboard()
    }

    /**
     * Clearing first keeps repeated calls from stacking menu items from different resources.
     */
    override fun setToolbarMenu(@MenuRes menuRes: Int) = with(binding.toolbar) {
        menu.clear()
        inflateMenu(menuRes)
    }

    /**
     * A null label or plate clears the corresponding text view.
     */
    override fun setContentVisible(visible: Boolean, label: String?, grz: String?) = with(binding.toolbarText) {
        clContent.isVisible = visible
        tvLabel.text = label
        tvGrz.text = grz
    }

    /**
     * The list holds mixed item types; each is matched to a delegate by its class.
     */
    override fun setItems(items: List<Any>) {
        adapter.updateItems(items)
    }

    override fun fillTransport(transport: Transport) {
        with(binding) {
            tilGrz.setTextValue(transport.grz)
            tilCustomName.setTextValue(transport.customName)
        }
    }

    /**
     * After the field is told its format type, the current text is reassigned to itself, which
     * runs the text-change listeners again and reports both fields to the presenter under the new
     * type.
     */
    override fun setGrzType(type: GrzFormat.Type) {
        with(binding.tilGrz) {
            (editText as? ProfileGrzEditText)?.setSelectedType(type)
            editText?.let { it.setText(it.text) }
        }
    }

    override fun setAcceptVisible(visible: Boolean) = with(binding) {
        btnAccept.isVisible = visible
    }

    /**
     * A null typeRes hides the image but still shows the description, e.g. (null, desc) gives a
     * text-only block in place of the spinner.
     */
    override fun showTypeImage(typeRes: Int?, descRes: Int) = with(binding) {
        spnToolbar.isVisible = false
        typeEmpty.flContent.isVisible = true
        typeEmpty.ivTypeImage.isVisible = typeRes != null
        typeRes?.let { typeEmpty.ivTypeImage.setImageResource(it) }
        typeEmpty.tvDesc.setText(descRes)
    }

    override fun selectSpinnerItem(position: Int) = with(binding) {
        spnToolbar.setSelection(position)
    }

    /**
     * A null document shows the add placeholder and makes the card start adding one; otherwise the
     * formatted number is shown and the card opens the existing document. The click listener is
     * replaced on every bind, so the card always matches the latest state.
     */
    override fun bindPts(pts: Pts?) {
        with(binding.layoutPts) {
            if (pts == null) {
                adlPts.isVisible = true
                llExistsPts.isVisible = false

                cvPts.setOnClickListener { onPtsAddClick() }
            } else {
                adlPts.isVisible = false
                llExistsPts.isVisible = true
                tvPtsNumber.text = pts.number.formattedNumber()

                cvPts.setOnClickListener { onPtsOpenClick() }
            }
        }
    }

    override fun bindSts(sts: Sts?) {
        with(binding.layoutSts) {
            if (sts == null) {
                adlSts.isVisible = true
                llExistsSts.isVisible = false

                cvSts.setOnClickListener { onStsAddClick() }
            } else {
                adlSts.isVisible = false
                llExistsSts.isVisible = true
                tvStsNumber.text = sts.number.formattedNumber()

                cvSts.setOnClickListener { onStsOpenClick() }
            }
        }
    }

    /**
     * Same pattern as PTS and STS, except the DC number is shown as given, without
     * formattedNumber.
     */
    override fun bindDc(dc: Dc?) {
        with(binding.layoutDc) {
            if (dc == null) {
                adlDc.isVisible = true
                llExistsDc.isVisible = false

                cvDc.setOnClickListener { onDcAddClick() }
            } else {
                adlDc.isVisible = false
                llExistsDc.isVisible = true
                tvDcNumber.text = dc.number

                cvDc.setOnClickListener { onDcOpenClick() }
            }
        }
    }

    /**
     * The field is shown only when an organization exists; on null it is hidden, and its earlier
     * text is left unchanged.
     */
    override fun bindOrganization(organization: Organization?) = with(binding) {
        if (organization != null) {
            tilOrganization.setTextValue(organization.name)
            tilOrganization.isVisible = true
        } else {
            tilOrganization.isVisible = false
        }
    }

    /**
     * Note the argument order: newInstance takes (id, name, id2), not the order of this method's
     * parameters. The dialog goes to the activity's fragment manager, and requireActivity throws
     * if the fragment is detached.
     */
    override fun showDocumentDialog(id: Long, id2: Long?, name: String?) {
        ConfirmDialog.newInstance(id, name, id2).show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Shown on the child fragment manager, so it is tied to this fragment's lifecycle;
     * showVehicleDialog uses the parent manager instead.
     */
    override fun showPayPolicy(action: String, eventClick: String) {
        PayPolicyDialog.newInstance(action, eventClick)
            .show(childFragmentManager, null)
    }

    override fun openPtsEdit(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createEditIntent(it, DocumentType.PTS, id))
        }
    }

    override fun openDcDetails(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDetailsIntent(it, DocumentType.DC, id))
        }
    }

    /**
     * Uses requireContext, so it throws if called while detached, unlike the context?.let
     * navigation methods, which do nothing then.
     */
    override fun openDeeplink(deeplink: String) {
        val context = requireContext()
        startActivity(DeepLinkActivity.createIntent(context, deeplink))
    }

    /**
     * Only the STS card has a red dot.
     */
    override fun setRedDotVisible(visible: Boolean) = with(binding) {
        layoutSts.viewRedDot.isVisible = visible
    }

    override fun openStsDetails(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDetailsIntent(it, DocumentType.STS, id))
        }
    }

    override fun showVehicleDialog(vehiclePlate: String) {
        VehicleDialog
            .newInstance(vehiclePlate)
            .show(parentFragmentManager, null)
    }

    /**
     * The launch goes through the helper created in onCreate, so its result comes back to
     * onActivityResult.
     */
    override fun openUrl(url: String) {
        activityResultHelper?.open(requireContext(), url)
    }

    override fun openProfile() {
        context?.let { startActivity(ProfileActivity.createIntent(it)) }
    }

    override fun openPtsDetails(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createDetailsIntent(it, DocumentType.PTS, id))
        }
    }

    override fun showTypeSelectable(tag: String) {
        context?.let { startActivity(MainActivity.createIntent(it, tag)) }
    }

    override fun openStsEdit(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createEditIntent(it, DocumentType.STS, id))
        }
    }

    /**
     * Opens the DC through the edit intent, whereas openDcDetails uses the details intent.
     */
    override fun openDcPreview(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createEditIntent(it, DocumentType.DC, id))
        }
    }

    /**
     * Replaces the activity's container, not a child of this fragment, and adds the transaction to
     * the back stack so Back returns here. When no activity is available, the elvis return skips
     * the commit.
     */
    override fun showPolicyInfo(vehiclePlate: String, policyId: Long) {
        val tr = activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.r_7f010032,
                R.anim.r_7f010033,
                R.anim.r_7f010031,
                R.anim.r_7f010034
            )
            ?.replace(
                R.id.container,
                PolicyInfoFragment.newInstance(vehiclePlate, policyId)
            )
            ?: return
        tr.addToBackStack(null).commit()
    }

    /**
     * Same transaction setup as showPolicyInfo, with PhotoFragment built from the three nullable
     * values.
     */
    override fun showPhotoScreen(images: String?, transactionId: String?, path: String?) {
        val tr = activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.r_7f010032,
                R.anim.r_7f010033,
                R.anim.r_7f010031,
                R.anim.r_7f010034
            )
            ?.replace(
                R.id.container,
                PhotoFragment.newInstance(images, transactionId, path)
            )
            ?: return
        tr.addToBackStack(null).commit()
    }

    companion object {

        /**
         * Called as ProfileTransportFragment(id, type, fromScreen, showOsagoDialog). The bundle is
         * what presenter.initialize receives, so these keys must match what it reads. bundleOf
         * throws for values of unsupported types, so DebtType and FromScreen must be storable in a
         * Bundle; a null type is allowed.
         */
        operator fun invoke(
            id: Long,
            type: DebtType?,
            fromScreen: ProfileCommonDocumentActivity.FromScreen,
            showOsagoDialog: Boolean
        ) = ProfileTransportFragment().apply {
            arguments = bundleOf(
                "argument_id" to id,
                "argument_debt_type" to type,
                "argument_from_screen" to fromScreen,
                "argument_show_add_osago_dialog" to showOsagoDialog
            )
        }
    }
}
