package listitems

/** A list row with a checkbox: its text, whether it is checked, and the object it stands for. */
data class CheckboxItem(
    val text: String,
    val selected: Boolean = false,
    val modelObject: Any? = null,
)
