package ru.syredex.android.settings.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import moxy.presenterScope
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import settings.notification.NotificationContactsRepository
import settings.notification.SettingsNotificationView

/**
 * The notification settings: shows the e-mail and phone that notifications go to and changes them
 * through an input dialog, which stays open with the server's message while a value is refused;
 * the push permission row shows while notifications are off.
 */
class SettingsNotificationPresenter(
    private val context: Context,
    private val repository: NotificationContactsRepository,
) : BasePresenter<SettingsNotificationView>() {

    private var email: String? = null
    private var phone: String? = null

    override fun onFirstViewAttach() {
        viewState.setLlNotificationVisible(!NotificationManagerCompat.from(context).areNotificationsEnabled())
        presenterScope.launch {
            try {
                email = repository.getEmail()?.also { viewState.showEmail(it) }
                phone = repository.getPhone()?.also { viewState.showPhone(it) }
            } catch (e: Exception) {
                viewState.handlePayload(bundleOf(ERROR_MESSAGE to (e.message ?: context.getString(R.string.settings_notification_load_error))))
            }
        }
    }

    fun onChangeEmailClick() = viewState.showEmailDialog(email)

    fun onChangePhoneClick() = viewState.showPhoneInput(phone)

    fun onSwitchNotificationClick() = viewState.showPermissionDialog()

    /** The user edits the value: the earlier refusal no longer applies. */
    fun onInputChanged() = viewState.showEmailError(null)

    fun onEmailEntered(value: String) = save(value, repository::changeEmail) {
        email = it
        viewState.showEmail(it)
    }

    fun onPhoneEntered(value: String) = save(value, repository::changePhone) {
        phone = it
        viewState.showPhone(it)
    }

    private fun save(value: String, change: suspend (String) -> String, onSaved: (String) -> Unit) {
        if (value.isBlank()) {
            viewState.showEmailError(context.getString(R.string.settings_notification_empty_value))
            return
        }
        viewState.openNotificationDialog()
        presenterScope.launch {
            val saved = try {
                change(value)
            } catch (e: Exception) {
                viewState.closeNotificationDialog()
                viewState.showEmailError(e.message ?: context.getString(R.string.settings_notification_save_error))
                return@launch
            }
            viewState.closeNotificationDialog()
            viewState.dismissDialog()
            viewState.hideKeyboard()
            onSaved(saved)
        }
    }

    companion object {
        /** The key of the error message in the payload that the view shows. */
        const val ERROR_MESSAGE = "error_message"
    }
}
