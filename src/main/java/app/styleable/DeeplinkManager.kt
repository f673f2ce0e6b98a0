/*
 * Collects a deferred deeplink and its parameters from AppMetrica on a first launch and reports
 * them as one analytics event. Construction reads the first-launch flag from preferences, which
 * defaults to true. Only while that flag is set does it register two listeners, whose callbacks
 * write into the shared deeplinkData map. The deeplink is also persisted, so firstLaunchDeeplink
 * and hasValidDeeplink can read it later. markFirstLaunchDone clears the flag, so instances
 * created afterwards request nothing.
 */
package app.styleable

import analytics.AnalyticsManager
import app.util.isAppDeeplink
import app.util.AndroidExtensions.logMessage
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.DeferredDeeplinkListener
import io.appmetrica.analytics.DeferredDeeplinkParametersListener
import preferences.PreferencesManager

class DeeplinkManager(
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Keys written here are deeplink, deeplink_error, params_error and every parameter key; putAll
     * overwrites any of these if a parameter has the same name.
     */
    private val deeplinkData = mutableMapOf<String, String>()

    private val isFirstLaunch: Boolean
        get() = preferencesManager.getBoolean("is_first_launch_pref_key", true)

    val firstLaunchDeeplink: String
        get() = preferencesManager.getString(FIRST_LAUNCH_DEEPLINK, "")

    /**
     * True only while the first-launch flag is still set and the stored deeplink passes
     * hasValidDeeplink.
     */
    val isFirstLaunchEligible: Boolean
        get() = isFirstLaunch && hasValidDeeplink

    val hasValidDeeplink: Boolean
        get() {
            val deeplinkUrl = firstLaunchDeeplink
            // A blank value, including the empty default when nothing was stored, is rejected
            // before isAppDeeplink is consulted.
            if (deeplinkUrl.isNotBlank() && deeplinkUrl.isAppDeeplink) {
                return true
            }
            return false
        }

    init {
        if (isFirstLaunch) {
            AppMetrica.requestDeferredDeeplink(object : DeferredDeeplinkListener {
                override fun onDeeplinkLoaded(deeplink: String) {
                    deeplinkData["deeplink"] = deeplink
                    preferencesManager.putString(FIRST_LAUNCH_DEEPLINK, deeplink)
                    logMessage(3, "onDeeplinkLoaded: $deeplink")
                }

                override fun onError(
                    error: DeferredDeeplinkListener.Error,
                    message: String?
                ) {
                    deeplinkData["deeplink_error"] = error.name
                    logMessage(3, "onDeeplinkError: ${error.description}")
                }
            })
            AppMetrica.requestDeferredDeeplinkParameters(object : DeferredDeeplinkParametersListener {
                override fun onError(
                    error: DeferredDeeplinkParametersListener.Error,
                    referrer: String
                ) {
                    deeplinkData["params_error"] = error.name
                    logMessage(3, "onParametersError: ${error.description}")
                }

                override fun onParametersLoaded(parameters: Map<String, String>) {
                    deeplinkData.putAll(parameters)
                    logMessage(3, "onParametersLoaded: $parameters")
                }
            })
        }
    }

    /**
     * Sends the map as it stands at call time, so entries from callbacks that have not run yet are
     * absent.
     */
    fun sendDeeplinkEvent() {
        analyticsManager.sendNamedEvent(EVENT_DEEPLINK, deeplinkData)
    }

    fun markFirstLaunchDone() {
        preferencesManager.putBoolean("is_first_launch_pref_key", false)
    }

    companion object {
        const val FIRST_LAUNCH_DEEPLINK = "first_launch_deeplink"
        const val EVENT_DEEPLINK = "event_deferred_deeplink"
    }
}
