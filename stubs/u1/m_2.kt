package u1

/**
 * Stand-in for the Cicerone-style navigation library's router, under the short name that the
 * app's routers use. Its short-named methods, as the callers use them:
 * e = navigate to, f = new root chain, g = replace, h = new root, c = exit, d = back to the root,
 * i = send a screen's result. The commands go to the navigator that the activity in front
 * attached to [navigatorHolder]; while none is attached they wait there.
 */
open class m_2 {

    val navigatorHolder: NavigatorHolder = NavigatorHolder()

    private val resultListeners = LinkedHashMap<String, MutableList<(Any?) -> Unit>>()

    /** Opens the screen on top of the current one. */
    fun e(screen: n_2) = execute(Command.Forward(screen))

    /** Goes back to the root and shows the screens in a chain from there, the first as the root. */
    fun f(vararg screens: n_2) {
        if (screens.isEmpty()) return
        execute(
            Command.BackTo(null),
            Command.Replace(screens[0]),
            *screens.drop(1).map { Command.Forward(it) }.toTypedArray()
        )
    }

    /** Shows the screen in place of the current one. */
    fun g(screen: n_2) = execute(Command.Replace(screen))

    /** Goes back to the root and shows the screen in its place. */
    fun h(screen: n_2) = execute(Command.BackTo(null), Command.Replace(screen))

    /** Closes the current screen. */
    fun c() = execute(Command.Back)

    /** Goes back to the root screen, dropping the rest of the back stack. */
    fun d() = execute(Command.BackTo(null))

    /** Hands the value to the listeners set for the key, and to the screen in front. */
    fun i(key: String, value: Any?) {
        resultListeners[key]?.toList()?.forEach { it(value) }
        execute(Command.SendResult(key, value))
    }

    /** Listens for the results sent under the key until the returned handle is disposed. */
    fun setResultListener(key: String, listener: (Any?) -> Unit): ResultListenerHandler {
        resultListeners.getOrPut(key) { ArrayList() }.add(listener)
        return ResultListenerHandler { resultListeners[key]?.remove(listener) }
    }

    protected fun execute(vararg commands: Command) = navigatorHolder.execute(commands)

    fun interface ResultListenerHandler {
        fun dispose()
    }
}
