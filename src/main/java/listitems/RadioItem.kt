package listitems

/** A list row with a radio button: its text and whether it is the chosen one. */
data class RadioItem(
    val text: String,
    val selected: Boolean = false,
)
