package listitems

/** The rounded bottom edge that closes a card of rows in a list. */
object CardBottomItem
