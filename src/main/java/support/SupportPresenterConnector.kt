package support

/** Opens the support screen for a presenter that has no router of its own. */
fun interface SupportPresenterConnector {
    fun openSupport()

    /** Opens support from [screen] with [message] about what happened there; support opens the same way from every screen. */
    fun showSupport(screen: screens.SupportScreen, message: String) = openSupport()
}

/** A presenter that a screen gives a [SupportPresenterConnector] before it first attaches. */
interface SupportPresenterConnectorHolder {
    var supportPresenterConnector: SupportPresenterConnector
}
