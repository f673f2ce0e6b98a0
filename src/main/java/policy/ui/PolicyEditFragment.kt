/*
 * Acts as the view of a Moxy MVP screen for editing a policy, with series, number and extra
 * fields, a horizontal photo strip and a delete action. The presenter comes from App.appComponent
 * and receives this fragment's arguments. Toolbar, list, dialog and permission events are
 * forwarded to it, and it calls back into the PolicyEditingView methods here to render data and
 * open dialogs or activities. initViews must run before showPolicy or showPhotos, because those
 * use lateinit views. Results from ImageActionDialog and from startForResult both arrive in
 * onActivityResult and go to the presenter.
 */
package policy.ui

import contract.PermissionRequestContract
import dialog.AlertDialogBuilder
import app.loading.LoadingDialog
import app.permission.RequestPermissionContract
import app.ui.adapter.DelegateAdapter
import ru.syredex.android.common.ui.BaseFragment
import app.ui.recycler.SpacingItemDecoration
import app.util.getErrorMessage
import app.util.setHintText
import app.util.showToast
import app.util.showToastMessage
import app.util.tintDrawable
import android.Manifest
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.common.ui.photo.PhotoPagerFragment
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter

class PolicyEditFragment : BaseFragment(R.layout.fragment_policy_edit), PolicyEditingView {

    companion object {

        private const val ARG_POLICY_ID = "argument_policy_id"

        fun create(id: Long) = PolicyEditFragment().apply {
            arguments = bundleOf(ARG_POLICY_ID to id)
        }
    }

    /**
     * The string key identifies the presenter within mvpDelegate; the lambda runs only when a new
     * presenter is created. It passes Bundle.EMPTY when the fragment has no arguments.
     */
    private val presenter
        by MoxyKtxDelegate(mvpDelegate, PolicyEditingPresenter::class.java.name + ".presenter") {
            App.appComponent.policyEditing.apply { applyArguments(arguments ?: Bundle.EMPTY) }
        }

    private lateinit var tilSeries: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilExtra: TextInputLayout

    private lateinit var imageView: ImageView
    private lateinit var hintView: TextView
    private lateinit var infoView: TextView
    private lateinit var actionButton: Button

    private lateinit var photoAdapter: DelegateAdapter
    private lateinit var photosView: RecyclerView

    /**
     * Both launchers are registered as fields, because AndroidX requires registerForActivityResult
     * before the fragment is started.
     */
    private val pickImageLauncher = registerForActivityResult(PermissionRequestContract(), ::onPickedFile)
    private val cameraPermissionLauncher = registerForActivityResult(RequestPermissionContract(), ::handleCameraResult)

    override fun View.initViews() {
        with(findViewById<Toolbar>(R.id.toolbar)) {
            setNavigationOnClickListener(::onNavigationClick)
            // toUpperCase with no argument uses the device's default locale.
            title = getString(R.string.fragment_policy_edit_title).toUpperCase()
            inflateMenu(R.menu.fragment_policy_edit)
            setOnMenuItemClickListener(::onMenuItemClick)
            // The delete icon may be null, in which case no tint is applied.
            menu.findItem(R.id.action_delete).icon?.tintDrawable(context, R.color.white)
            context?.let { _ -> navigationIcon?.tintDrawable(context, R.color.white) }
        }

        tilSeries = findViewById(R.id.til_policy_edit_series)
        tilNumber = findViewById(R.id.til_policy_edit_number)
        tilExtra = findViewById(R.id.til_policy_edit_extra)

        // Taps on photo items go straight to the presenter and are not handled here.
        photoAdapter = DelegateAdapter(presenter::clickItem)
        photosView = findViewById(R.id.recycler_policy_edit_photos)
        photosView.run {
            adapter = photoAdapter
            layoutManager = LinearLayoutManager(this@initViews.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(R.dimen.cutting_spacing))
        }

        imageView = findViewById(R.id.image_policy_edit_image)
        hintView = findViewById(R.id.text_policy_edit_image_hint)
        infoView = findViewById(R.id.text_policy_edit_image_info)

        actionButton = findViewById(R.id.button_policy_edit_action)
    }

    override fun closeDialogs() {
        pickImageLauncher.launch(null)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showErrorMessage() {
        requireActivity().showToast(R.string.fragment_transport_edit_error_contact_editing)
    }

    override fun showDiscardDialog() {
        val dialog = AlertDialogBuilder(requireActivity())
            .setTitle(R.string.fragment_transport_edit_error_contact_editing)
            .setMessage(R.string.fragment_transport_edit_discarding_message)
            .setPositiveButton(R.string.fragment_transport_edit_discarding_confirmation, ::onDialogOk)
            .setNegativeButton(R.string.fragment_transport_edit_discarding_decline, ::onDialogCancel)
            .setCancelable(false)
            .create()
        // Together with setCancelable(false), this keeps the dialog open until one of its buttons
        // is pressed.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun showDeleteConfirmation() {
        // If the fragment is not attached to a context, no confirmation is shown.
        context?.let {
            AlertDialogBuilder(it)
                .setTitle(R.string.fragment_policy_edit_delete_policy_title)
                .setMessage(getString(R.string.fragment_policy_edit_delete_policy_message))
                .setPositiveButton(R.string.delete, ::onDeleteConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
        }
    }

    override fun sharePayload(payload: Bundle) {
        // The toast text is derived from the payload by getErrorMessage, and nothing is shown when
        // the fragment is detached.
        context?.let { it.showToastMessage(getErrorMessage(payload, it)) }
    }

    override fun showPolicy(policy: Policy) {
        tilSeries.setHintText(policy.series)
        tilNumber.setHintText(policy.number)
    }

    override fun showPhotos(items: List<*>) {
        // Null entries are dropped before the adapter gets the list, and the whole list is then
        // redrawn.
        photoAdapter.setItems(items.filterNotNull())
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * The outcome is delivered to handleCameraResult.
     */
    override fun requestCameraPermission() = cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

    override fun showPhotoPicker() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showPhotoSource() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun openPhotoViewer(items: List<*>, position: Int) {
        context?.let {
            startActivity(
                PhotoPagerActivity.newIntent(
                    it,
                    items.filterIsInstance<String>(),
                    PhotoPagerFragment.Type.POLICY,
                    position
                ))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded unchanged, including ImageActionDialog events with request
        // code 0 and activities started with request code 2.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This request code 2 lets the presenter tell these results apart from the dialog's code 0.
     */
    override fun startForResult(intent: Intent) = startActivityForResult(intent, 2)

    override fun showImageActions(imageId: Long) {
        fragmentManager?.let { fragmentManager ->
            with(ImageActionDialog.create(imageId)) {
                // Setting this fragment as the target lets the dialog call onActivityResult here
                // with request code 0.
                setTargetFragment(this@PolicyEditFragment, 0)
                show(fragmentManager, null)
            }
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Any menu item starts the delete flow; the item itself is not inspected.
        presenter.onDeleteClick()
        return true
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackClick()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) = presenter.onDeleteConfirmed()

    private fun onDialogOk(dialog: DialogInterface, which: Int) {
        presenter.onDialogPositiveClick()
        dialog.dismiss()
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        presenter.onCameraPermissionDenied()
        dialog.dismiss()
    }

    private fun onPickedFile(filePath: String?) {
    }

    private fun handleCameraResult(isGranted: Boolean) {
        if (isGranted) {
            presenter.onCameraPermissionGranted()
        } else {
            // After a denial, a true rationale flag means the user can still be asked again, so
            // the denial is reported as denied. A false flag is reported as blocked.
            val checkRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            when {
                checkRationale -> presenter.onCameraPermissionDenied()
                else -> presenter.onCameraPermissionBlocked()
            }
        }
    }
}
