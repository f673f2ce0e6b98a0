/*
 * Drives the user transfer setting: on the first attach it loads the user, builds the transfer
 * code and sends the stored toggle state to the view, and it reports a hint event. Toggling saves
 * the flag under the same preference key and refreshes the status text. The text shows the
 * transfer code when enabled and a fixed string when disabled. setArguments must come before the
 * first attach, because showHint reads the bundle.
 */
package ru.syredex.android.settings.usertransfer

import usertransferview.SettingsUserTransferView
import user.GetUserUseCase
import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import preferences.PreferencesManager
import kotlinx.coroutines.launch
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope

class SettingsUserTransferPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context,
    private val getUserUseCase: GetUserUseCase,
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseCoroutinePresenter<SettingsUserTransferView>(coroutineDispatcherProvider) {

    private lateinit var arguments: Bundle
    private var transferCode: String? = null
    private var isInitialized = false

    override fun attachView(view: SettingsUserTransferView?) {
        super.attachView(view)
        // Later attaches return here, so the load and the hint event happen only once per
        // presenter.
        if (isInitialized) return
        isInitialized = true
        // The coroutine runs on its own; showHint below does not wait for it.
        presenterScope.launch {
            val user = getUserUseCase.execute()
            // Transfer code: user id followed by the last two characters of the device's Android ID
            val uniquePart = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeLast(2).orEmpty()
            // For example, id 123 with an Android ID ending in "ab" gives "123ab"; a null Android
            // ID leaves just the id.
            transferCode = "${user.id}$uniquePart"

            val isEnabled = preferencesManager.getBoolean("sp_key_is_user_transfer_enable")
            viewState.setTransferToggle(isEnabled, statusText = buildStatusText(isEnabled))
        }

        showHint()
    }

    /**
     * If this runs before the coroutine has set transferCode, turning the toggle on gives null
     * status text.
     */
    fun onTransferToggled(isEnabled: Boolean) {
        preferencesManager.putBoolean("sp_key_is_user_transfer_enable", isEnabled)
        viewState.setTransferToggle(isEnabled, statusText = buildStatusText(isEnabled))
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    private fun buildStatusText(isEnabled: Boolean): String? {
        return if (isEnabled) transferCode else context.getString(R.string.settings_transfer_disabled)
    }

    private fun showHint() {
        // A bundle without the key counts as false.
        val isFromSettings = arguments.getBoolean(ARGUMENT_IS_FROM_SETTINGS, false)
        analyticsManager.sendEvent(
            messageId = R.string.event_hint_transfer,
            params = mapOf(context.getString(R.string.event_hint_param_from_settings) to isFromSettings)
        )
    }

    companion object {
        const val ARGUMENT_IS_FROM_SETTINGS: String = "argument_is_from_settings"
    }
}
