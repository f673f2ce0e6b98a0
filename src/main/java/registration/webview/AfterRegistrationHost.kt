package registration.webview

/** An activity that shows the page after registration and goes on once the page is done. */
interface AfterRegistrationHost {
    fun onAfterRegistrationFinished()
}
