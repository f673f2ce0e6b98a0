package widgetitems

/** A widget that the server placed on a screen: the list item that it shows. */
data class WidgetEntity(val item: Any)
