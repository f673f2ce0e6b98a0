package u1

/**
 * Stand-in for the Cicerone-style navigation library's commands: what the router asks the
 * attached navigator to do.
 */
sealed class Command {
    /** Opens the screen on top of the current one. */
    class Forward(val screen: n_2) : Command()

    /** Shows the screen in place of the current one. */
    class Replace(val screen: n_2) : Command()

    /** Goes back to the screen with the key, or to the root when it is null or not in the stack. */
    class BackTo(val screenKey: String?) : Command()

    /** Closes the current screen. */
    object Back : Command()

    /** Hands a screen's result to those that wait for it under the key. */
    class SendResult(val key: String, val value: Any?) : Command()
}
