package u1

/**
 * Stand-in for the Cicerone-style navigation library's navigator holder: the activity in front
 * attaches its navigator on resume and detaches it on pause. Commands that the router issues
 * while no navigator is attached wait here and run, in order, when one attaches.
 */
class NavigatorHolder {

    private var navigator: Navigator? = null
    private val pending = ArrayList<Array<out Command>>()

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pending.isNotEmpty() && this.navigator === navigator) {
            navigator.applyCommands(pending.removeAt(0))
        }
    }

    fun removeNavigator() {
        navigator = null
    }

    fun hasNavigator(): Boolean = navigator != null

    internal fun execute(commands: Array<out Command>) {
        val current = navigator
        if (current != null) current.applyCommands(commands) else pending.add(commands)
    }
}
