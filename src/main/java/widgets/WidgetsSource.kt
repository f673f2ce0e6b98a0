package widgets

/** Where widgets are asked for: the screen that shows them. */
object WidgetsSource {

    data class Params(val screen: Screen)

    enum class Screen { TAX_LIST }
}
