/*
 * Drives a TrustedWebView. handleArguments reads the URL, title and an optional extra bundle from
 * the launch arguments, shows the title, and loads the URL only when it passes isHttpUrl. The
 * extra bundle is stored so onFirstViewAttach can pass it to the notification and source-tracking
 * helpers; until handleArguments runs, those helpers receive null.
 */
package ru.syredex.android.common.ui.activity

import analytics.AnalyticsManager
import android.os.Bundle
import util.handleNotificationIntent
import util.isHttpUrl
import util.trackSource
import app.webview.TrustedWebView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper

class TrustedWebViewPresenter(
    private val notificationModel: NotificationModel,
    private val pushNotificationHelper: PushNotificationHelper,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<TrustedWebView>() {

    private var additionalData: Bundle? = null

    override fun onFirstViewAttach() {
        additionalData.handleNotificationIntent(notificationModel, pushNotificationHelper)
        additionalData.trackSource(analyticsManager)
    }

    private fun showUrlIfValid(url: String) {
        if (url.isHttpUrl()) {
            viewState.loadUrl(url)
        }
    }

    fun handleArguments(arguments: Bundle) {
        val url = arguments.getString("extra_url")
        // A missing title becomes an empty string, while a missing URL simply skips loading.
        val title = arguments.getString("extra_title").orEmpty()
        additionalData = arguments.getBundle("extra_additional_data")

        viewState.showTitle(title)

        url?.let { showUrlIfValid(it) }
    }
}
