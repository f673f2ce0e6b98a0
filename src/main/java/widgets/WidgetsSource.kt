package widgets

/** Where widgets are asked for: the screen that shows them. */
object WidgetsSource {

    data class Params(val screen: Screen)

    /** A screen, under the name that the server's widgets are set for. */
    enum class Screen(val value: String) { TAX_LIST("taxList") }
}
