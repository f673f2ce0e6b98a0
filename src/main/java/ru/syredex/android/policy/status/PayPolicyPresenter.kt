package ru.syredex.android.policy.status

import analytics.AnalyticsManager
import android.os.Bundle
import policy.status.UrlDialog
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The offer to pay for an OSAGO policy: proceeding opens the offer's page, cancelling closes the
 * offer; each choice is reported under the offer's click event.
 */
class PayPolicyPresenter(
    private val analyticsManager: AnalyticsManager,
) : BasePresenter<UrlDialog>() {

    private var action = ""
    private var clickEvent = ""

    fun setArgs(arguments: Bundle) {
        action = arguments.getString("argument_action").orEmpty()
        clickEvent = arguments.getString("argument_click_event").orEmpty()
    }

    fun onProceedClick() {
        track("proceed")
        // An offer without a page has nothing to open: it only closes.
        if (action.isBlank()) viewState.close() else viewState.openUrl(action)
    }

    fun onCancelClick() {
        track("cancel")
        viewState.close()
    }

    private fun track(choice: String) {
        if (clickEvent.isNotBlank()) analyticsManager.sendNamedEvent(clickEvent, mapOf("action" to choice))
    }
}
