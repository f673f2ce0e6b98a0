package u1

/**
 * Stand-in for the Cicerone-style navigation library's navigator: carries out the router's
 * commands on the screen that is in front.
 */
interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
