/*
 * Builds the AppInfo snapshot from the app-name string resource, a fixed version, the channel and
 * platform constants, and the value of every WebViewAction entry in declaration order.
 */
package ru.syredex.android.common.app.info

import strings.StringProvider
import ru.syredex.android.R
import ru.syredex.android.webview.WebViewAction

class DefaultAppInfoProvider(
    private val stringProvider: StringProvider
) : AppInfoProvider {

    /**
     * The getter builds a new instance on every access, so nothing is cached.
     */
    override val appInfo: AppInfoProvider.AppInfo
        get() = AppInfoProvider.AppInfo(
            appName = stringProvider.getString(R.string.app_name),
            version = "3.83",
            channel = DEFAULT_CHANNEL,
            platform = DEFAULT_PLATFORM,
            availableCommands = WebViewAction.entries.map { it.value }
        )

    companion object {
        const val DEFAULT_CHANNEL = "AndroidReleaseFinesInapp"
        const val DEFAULT_PLATFORM = "Android"
    }
}
