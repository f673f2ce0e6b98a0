package support

/** Opens the support screen for a presenter that has no router of its own. */
fun interface SupportPresenterConnector {
    fun openSupport()
}

/** A presenter that a screen gives a [SupportPresenterConnector] before it first attaches. */
interface SupportPresenterConnectorHolder {
    var supportPresenterConnector: SupportPresenterConnector
}
