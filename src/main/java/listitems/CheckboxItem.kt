package listitems

/** A quiz answer that can be chosen along with others; modelObject is the thing it stands for. */
data class CheckboxItem(
    val text: String,
    val selected: Boolean = false,
    val modelObject: Any? = null
)
