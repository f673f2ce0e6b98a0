/*
 * Runs a notification settings screen driven by a Moxy presenter. Clicks on the email field, phone
 * field and permission row go to the presenter, which calls back through the view methods to show
 * values, open or close the input dialog, set errors, toggle the notification row and show a
 * loading dialog. The open input dialog and its input layout are kept in fields, so later
 * presenter calls such as an error or a dismiss act on the dialog currently shown. A permission
 * dialog may open once on setup, as the fragment arguments request.
 */
package settings.notification

import permission.PermissionRequestDialog
import base.BaseMvpFragment
import dialog.AlertDialogBuilder
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.ui.binding.NotificationSettingsBinding
import app.util.TextWatcherHelper
import app.util.applyMask
import app.util.getEditTextValue
import app.util.getErrorMessage
import app.util.setHintText
import app.util.showKeyboard
import app.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.settings.notification.SettingsNotificationPresenter

class SettingsNotificationFragment : BaseMvpFragment<NotificationSettingsBinding>(),
    SettingsNotificationView {

    private val presenter: SettingsNotificationPresenter by moxyPresenter {
        App.appComponent.settingsNotification
    }

    /**
     * Replaced each time showInputDialog runs and never cleared, so it may point at a dialog that
     * was already dismissed.
     */
    private var dialog: AlertDialog? = null
    private var inputLayout: TextInputLayout? = null

    companion object {

        /**
         * Both flags go into the arguments bundle under the keys that showPushDetailsIfNeeded
         * reads back.
         */
        fun newInstance(isOpenPushDetails: Boolean, isAskForNotificationsPermission: Boolean): SettingsNotificationFragment {
            return SettingsNotificationFragment().apply {
                arguments = bundleOf(
                        "argument_is_open_push_details" to isOpenPushDetails,
                        "argument_is_ask_for_notifications_permission" to isAskForNotificationsPermission
                )
            }
        }

    }

    override fun setupViews() {
        showPushDetailsIfNeeded()
    }

    override fun View.initViews() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.settings_notification_title)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        
        binding.run {
            tilEmail.editText?.setOnClickListener {
                presenter.onChangeEmailClick()
            }

            tilPhone.editText?.setOnClickListener {
                presenter.onChangePhoneClick()
            }

            llPermission.setOnClickListener {
                presenter.onSwitchNotificationClick()
            }
        }

        registerPermissionListener()
    }

    private fun showPushDetailsIfNeeded() {
        // If there are no arguments, the flag counts as false.
        val isOpenPushDetails = arguments?.getBoolean("argument_is_open_push_details") ?: false
        val context = requireContext()
        val isNotificationsEnabled = PushNotificationHelper.isNotificationsEnabled(context)

        // Shown only when it was requested and notifications are off. For example, if it was
        // requested but notifications are already enabled, nothing opens and the flag stays true.
        if (isOpenPushDetails && !isNotificationsEnabled) {
            val isAskForPermission = arguments?.getBoolean("argument_is_ask_for_notifications_permission")
                ?: false
            PermissionRequestDialog
                .newInstance(isAskForPermission)
                .show(childFragmentManager, null)
            // Clears the flag in the persisted arguments, so the dialog does not open again when
            // setupViews runs later on this same instance.
            arguments?.putBoolean("argument_is_open_push_details", false)
        }
    }

    private fun registerPermissionListener() {
        // The listener sits on the activity's fragment manager, so a result set there under this
        // key reaches this fragment. It is tied to this fragment's lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener("update_notifications_permission_request_key", this) { _, bundle ->
            val isVisibleExtra = bundle.getBoolean("update_notifications_permission_extra_key", true)
            // The extra's meaning is inverted. When it is true, or missing (default true), the row
            // is hidden; when it is false, the row is shown.
            binding.llNotification.setVisibility(if (!isVisibleExtra) View.VISIBLE else View.GONE)
        }
    }

    override fun handlePayload(payload: Bundle) {
        context?.showToastMessage(getErrorMessage(payload, requireContext()))
    }

    private fun showInputDialog(isEmail: Boolean, text: String?) {
        val inputView = View.inflate(context, R.layout.dialog_input_msg, null)
        inputLayout = inputView.findViewById(R.id.tilValue)

        inputLayout?.apply {
            // A phone entry gets the mask. An email entry gets an email keyboard type instead.
            if (!isEmail) applyMask("+7 ([000]) [000] [00] [00]")
            else {
                editText?.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            // A null text means there is no current value, so the hint is empty. Null also selects
            // an "add" title instead of an "update" title below.
            setHintText(text ?: "")
            editText?.let { editText ->
                editText.setSelection(editText.length())
                // Every edit notifies the presenter, so it can react while the dialog stays open.
                TextWatcherHelper.addTextChangedListener(editText) { _, _, _, _, _ -> presenter.onInputChanged() }
                // The keyboard request is posted so it runs after the dialog has been built and
                // shown.
                editText.post {
                    activity?.let { showKeyboard(it, editText) }
                }
            }
        }

        val title = if (isEmail) {
            if (text == null) R.string.dialog_input_add_email_title
            else R.string.dialog_input_update_email_title
        } else {
            if (text == null) R.string.dialog_input_add_phone_title
            else R.string.dialog_input_update_phone_title
        }

        // Without a context, no dialog is created and dialog becomes null, so dismissDialog then
        // does nothing.
        dialog = context?.run {
            AlertDialogBuilder(this)
                    .setTitle(title)
                    .setView(inputView)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_done, null)
                    .show()
                    .apply {
                        // Replaces the default handler so the dialog stays open until the presenter closes it
                        getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            // Reads from the inputLayout field, which is the latest dialog's
                            // layout. A missing value becomes an empty string.
                            val value = inputLayout?.getEditTextValue() ?: ""
                            if (isEmail) presenter.onEmailEntered(value)
                            else presenter.onPhoneEntered(value)
                        }
                    }
        }
    }

    override fun showPermissionDialog() {
        // Unlike the setup path, this dialog is created without the ask-for-permission argument.
        PermissionRequestDialog().show(childFragmentManager, null)
    }

    override fun showEmail(email: String) {
        binding.tilEmail.setHintText(email)
    }

    override fun showEmailDialog(text: String?) {
        showInputDialog(true, text)
    }

    override fun showPhoneInput(text: String?) {
        showInputDialog(false, text)
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun showEmailError(message: String?) {
        // The error is applied only while the input dialog is showing. Otherwise it is dropped.
        if (dialog?.isShowing == true) {
            inputLayout?.error = message
        }
    }

    override fun showPhone(phone: String) {
        binding.tilPhone.setHintText(phone)
    }

    override fun setLlNotificationVisible(isVisible: Boolean) {
        binding.llNotification.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NotificationSettingsBinding {
        return NotificationSettingsBinding.inflate(inflater, container, false)
    }

    override fun hideKeyboard() {
        // Nothing happens unless some view in the activity currently has focus.
        activity?.currentFocus?.let { focusedView ->
            context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { inputMethodManager ->
                inputMethodManager as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }
    }

    override fun closeNotificationDialog() {
        // When the fragment is not attached, fragmentManager is null and the loading dialog is
        // left as it is.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun openNotificationDialog() {
        // Opens the loading dialog on the same fragment manager that closeNotificationDialog
        // dismisses it from.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

}
