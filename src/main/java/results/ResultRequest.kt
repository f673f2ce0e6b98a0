package results

/**
 * A screen that was opened for a result: the key under which its result goes back to the screen
 * that asked for it, or null when none asked.
 */
interface ResultRequest {
    val resultKey: String?
}
