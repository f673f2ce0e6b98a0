package badge

/**
 * A tab's screen that reloads its content when asked, as when its tab is tapped again; a refresh
 * is a retry of its load.
 */
interface Refreshable {

    fun onRetry()

    fun refresh() = onRetry()
}
