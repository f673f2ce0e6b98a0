/*
 * Screen that shows a policy's series, number and end date next to a horizontal photo list, and
 * implements PolicyInfoView so OsagoPolicyInfoPresenter can push data, errors, dialogs and
 * navigation back to it. Every user action is forwarded to the presenter rather than handled here.
 * The presenter is initialized with the arguments built by Factory.newArgs. Results come back
 * through the camera permission launcher, onActivityResult and the "deleted_photo_request_code"
 * fragment result, and a deleted policy is reported to the caller through
 * "deleted_policy_request_code".
 */
package photo

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseMvpFragment
import contract.PermissionRequestContract
import app.ui.binding.PolicyInfoBinding
import dialog.AlertDialogBuilder
import app.util.getEditTextValue
import app.util.hideKeyboardFor
import app.util.setHintText
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.showToast
import app.util.tintDrawable
import forms.addTextWatcher
import forms.datePicker
import forms.showError
import forms.showText
import forms.tintEditText
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import osago.OsagoPolicyModel
import permission.FeatureManager
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.osago.policy.info.OsagoPolicyInfoPresenter

class PolicyInfoFragment : BaseMvpFragment<PolicyInfoBinding>(), PolicyInfoView {

  /**
   * moxyPresenter creates the presenter once and keeps it across configuration changes; a fragment
   * created without arguments initializes it with Bundle.EMPTY.
   */
  private val presenter: OsagoPolicyInfoPresenter by moxyPresenter {
    App.appComponent.osagoPolicyInfo.apply { initialize(arguments ?: Bundle.EMPTY) }
  }

  /**
   * Launchers are registered in field initializers because androidx requires registration before
   * the fragment is created; registering later throws.
   */
  @Suppress("unused")
  private val photoPicker =
      registerForActivityResult(PermissionRequestContract(), this::onPhotoPicked)

  @Suppress("unused")
  private val cameraPermissionLauncher =
      registerForActivityResult(FeatureManager(), this::onCameraPermissionResult)

  /**
   * The presenter is told first, then the dialog is dismissed by hand; onDeleteCancelled does the
   * same.
   */
  private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
    presenter.confirmDelete()
    dialog.dismiss()
  }

  private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
    presenter.onCancelled()
    dialog.dismiss()
  }

  /**
   * A null title becomes an empty string, which is both shown as the hint and sent to the
   * presenter; returning true consumes the click.
   */
  private fun onSeriesMenuItemClick(item: MenuItem): Boolean {
    val title = item.title ?: ""
    binding.tilSeries.setHintText(title.toString())
    presenter.seriesChanged(title.toString())
    return true
  }

  @Suppress("DEPRECATION")
  private fun setupToolbar() = with(binding.toolbar) {

    setNavigationOnClickListener { onNavigationClick(it) }
    inflateMenu(R.menu.fragment_policy_edit)
    // The same listener handles every menu item, so any item click calls deleteClicked.
    setOnMenuItemClickListener { presenter.deleteClicked(); true }

    title = getString(R.string.osago_policy_info_title)

    context?.let {
      val drawable = navigationIcon

      if (drawable != null) {
        // The navigation icon is tinted only when the toolbar has one.
        drawable.tintDrawable(context, R.color.text_primary)
      }
    }
  }

  /**
   * On denial, shouldShowRequestPermissionRationale decides the path: false, as after "don't ask
   * again", reports a denial, while true only cancels.
   */
  private fun onCameraPermissionResult(granted: Boolean) {
    if (granted) {
      presenter.cameraPermissionGranted()
    } else {
      val rationale = Manifest.permission.CAMERA.let(::shouldShowRequestPermissionRationale)

      if (!rationale) {
        presenter.cameraPermissionDenied()
      } else {
        presenter.onCancelled()
      }
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onPhotoPicked(path: String?) {
    // NO-OP
  }

  /**
   * The hide runs 100 ms later on the handler from uiHandler, so hideKeyboardNow re-checks view
   * and context, which may be gone by then.
   */
  private fun hideKeyboardDelayed() {
    uiHandler().postDelayed({ hideKeyboardNow() }, 100L)
  }

  private fun hideKeyboardNow() {
    val view = view ?: return
    val context = context ?: return

    context.hideKeyboardFor(view)
  }

  private fun onErrorRetryClick(dialog: DialogInterface, which: Int) {
    presenter.retryLoad()
  }

  /**
   * The number field reports every text change, while the series and end date fields act on clicks
   * and let the presenter open the menu or picker.
   */
  override fun setupListeners() = with(binding) {
    buttonPhoto.setOnClickListener(this@PolicyInfoFragment::onScanClick)
    tilSeries.editText?.setOnClickListener(this@PolicyInfoFragment::onSeriesFieldClick)
    tilNumber.addTextWatcher { presenter.numberChanged(it) }
    tilEndDate.editText?.setOnClickListener(this@PolicyInfoFragment::onEndDateFieldClick)
    btnSave.setOnClickListener { onSaveClick(this, it) }
  }

  private fun onSeriesFieldClick(view: View) {
    presenter.seriesFieldClicked()
  }

  private fun onEndDateFieldClick(view: View) {
    presenter.endDateFieldClicked()
  }

  /**
   * The current texts of all three fields are read at click time and passed in the order series,
   * number, end date.
   */
  private fun onSaveClick(
      withBinding: PolicyInfoBinding,
      view: View
  ): Unit = with(withBinding) {
    val series = tilSeries.getEditTextValue()
    val number = tilNumber.getEditTextValue()
    val endDate = tilEndDate.getEditTextValue()

    presenter.save(series, number, endDate)
  }

  private fun onScanClick(view: View) {
    presenter.scanClicked()
  }

  /**
   * Clicks on photo items reach the presenter through PhotoClickFunction.
   */
  private fun setupPhotoList() = with(binding.photoList) {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    adapter = PhotoAdapter(PhotoClickFunction(presenter))
  }

  private fun onNavigationClick(view: View) {
    presenter.navigationClicked()
  }

  private fun onDatePickerDismissed(dialog: DialogInterface) {
    hideKeyboardDelayed()
  }

  /**
   * Shows, as a toast, the message that getErrorMessage reads from the payload, and does nothing
   * when detached.
   */
  override fun showShareIntent(payload: Bundle) {
    context?.let { context ->
      context.showToastMessage(payload.getErrorMessage(context))
    }
  }

  override fun showCommonError() {
    requireActivity().showToast(R.string.policy_common_error)
  }

  override fun showPhoto(photo: PhotoVO) {
    // Returns without navigating when the fragment has no activity.
    val manager = activity?.supportFragmentManager ?: return

    // The four animations are given in enter, exit, pop-enter, pop-exit order, and the file path
    // passed on is null when the photo has no local file.
    manager.r()
        .setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        .v(
            R.id.content,
            PhotoFragment.newInstance(
                photo.file?.absolutePath,
                photo.previewUrl,
                photo.downloadUrl
            )
        )
        .i(null)
        .k()
  }

  override fun showPolicy(policy: OsagoPolicyModel) {

    // Example: isEditable false gives text_disabled, and every field that gets updated is greyed
    // out and disabled.
    val tintRes = if (policy.isEditable) {
      R.color.text_primary
    } else {
      R.color.text_disabled
    }

    with(binding) {

      // Each field is touched only when its value is non-null, so a null value leaves that field's
      // previous hint, tint and enabled state as they were.
      policy.series?.let { value ->
        tilSeries.setHintText(value)
        tilSeries.editText?.tintEditText(tintRes)
        tilSeries.editText?.isEnabled = policy.isEditable
      }

      policy.number?.let { value ->
        tilNumber.setHintText(value)
        tilNumber.editText?.tintEditText(tintRes)
        tilNumber.editText?.isEnabled = policy.isEditable
      }

      policy.endDate?.let { value ->
        tilEndDate.setHintText(value)
        tilEndDate.editText?.tintEditText(tintRes)
        tilEndDate.editText?.isEnabled = policy.isEditable
      }

      groupStatus.isVisible = policy.isStatusVisible
    }
  }

  override fun closeScreen() {
    parentFragmentManager.k1()
  }

  override fun showNumberError(error: String) {
    binding.tilNumber.showError(error)
  }

  override fun setEndDate(date: String) {
    binding.tilEndDate.showText(date)
  }

  /**
   * The photo list gets its adapter here; items sent to showItems earlier are dropped by the safe
   * cast.
   */
  override fun View.onViewReady() {
    this@PolicyInfoFragment.setupToolbar()
    setupPhotoList()
    setupListeners()
  }

  /**
   * The dialog is neither cancellable nor closed by an outside touch, so one of the two buttons
   * must be chosen, and both handlers dismiss it.
   */
  override fun showDeleteDialog() {
    val dialog = AlertDialogBuilder(requireActivity())
        .setTitle(R.string.policy_common_error)
        .setMessage(R.string.osago_policy_info_delete_message)
        .setPositiveButton(R.string.osago_policy_info_delete_positive_button, this::onDeleteConfirmed)
        .setNegativeButton(R.string.osago_policy_info_delete_negative_button, this::onDeleteCancelled)
        .setCancelable(false)
        .create()

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
  }

  override fun showEndDateError(error: String) {
    binding.tilEndDate.showError(error)
  }

  override fun resetState() {
    // Launches the photo picker contract with null input, and its result goes to onPhotoPicked.
    photoPicker.launch(null)
  }

  override fun showItems(items: List<Any>) {
    (binding.photoList.adapter as? PhotoAdapter)?.submitItems(items)
  }

  /**
   * Retry calls retryLoad, while Close has no listener; nothing is shown when detached.
   */
  override fun showDeleteError() {
    context?.let { context ->

      AlertDialogBuilder(context)
          .setTitle(R.string.attention)
          .setMessage(getString(R.string.policy_delete_error_message))
          .setPositiveButton(R.string.retry, this::onErrorRetryClick)
          .setNegativeButton(R.string.close, null)
          .create()
          .show()
    }
  }

  override fun hideKeyboard() {
    view?.let { view ->

      val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
          as InputMethodManager

      manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  override fun showSeriesError(error: String) {
    binding.tilSeries.showError(error)
  }

  /**
   * The menu is anchored to the series edit text, and nothing opens without a context or that edit
   * text, while the chosen item is handled by onSeriesMenuItemClick.
   */
  override fun showSeriesMenu() {
    context?.let { context ->

      val view = binding.tilSeries
          .editText ?: return

      val popup = PopupMenu(context, view)

      popup.c(R.menu.osago_policy_info_series_menu)
      popup.setOnMenuItemClickListener(this::onSeriesMenuItemClick)

      popup.e()
    }
  }

  override fun setSaveButtonVisible(visible: Boolean) {
    binding.btnSave.isVisible = visible
  }

  override fun requestCameraPermission() {
    // The outcome arrives in onCameraPermissionResult.
    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
  }

  /**
   * attachToRoot is false because the fragment manager attaches the returned view to the container
   * itself.
   */
  override fun inflateBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
  ) = PolicyInfoBinding.inflate(inflater, container, false)

  override fun showPhotoSourceDialog() {
    // Dismisses the loading dialog kept in childFragmentManager.
    LoadingDialog.dismiss(childFragmentManager)
  }

  override fun showPhotoPicker() {
    // Shows the loading dialog in childFragmentManager.
    LoadingDialog.show(childFragmentManager)
  }

  override fun onPolicyDeleted() {
    // The result is set before closing so the listener for this key receives it; the bundle
    // carries no data.
    setFragmentResult("deleted_policy_request_code", Bundle.EMPTY)

    closeScreen()
  }

  @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // All activity results, including request code 2 from showPhotoIntent, go to the presenter
    // unchanged.
    presenter.onActivityResult(requestCode, resultCode, intent)
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)

    // Registered in onCreate so it is in place before the photo screen can post; the key and
    // bundle are ignored.
    setFragmentResultListener("deleted_photo_request_code") { _, _ ->
      presenter.onPhotoDeleted()
    }
  }

  @Suppress("DEPRECATION")
  override fun showPhotoIntent(intent: Intent) {
    startActivityForResult(intent, 2)
  }

  /**
   * A positive click passes the selection to endDateSelected, and onDatePickerDismissed is wired
   * to the dialog so that closing it hides the keyboard after a delay.
   */
  override fun showDatePicker() = datePicker()
      .let { dialog ->

        dialog.addOnPositiveButtonClickListener { presenter.endDateSelected(it) }
        dialog.Ve { onDatePickerDismissed(it) }

        dialog.show(childFragmentManager, null)
      }

  companion object Factory {

    /**
     * These keys and values are what initialize receives as arguments when the presenter is
     * created.
     */
    fun newArgs(vehiclePlate: String, policyId: Long) = bundleOf(
        "argument_vehicle_plate" to vehiclePlate,
        "argument_policy_id" to policyId
    )

    fun newInstance(
        vehiclePlate: String,
        policyId: Long
    ) = PolicyInfoFragment().apply { arguments = newArgs(vehiclePlate, policyId) }
  }
}
