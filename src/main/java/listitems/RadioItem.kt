package listitems

/** A quiz answer that excludes the others. */
data class RadioItem(
    val text: String,
    val selected: Boolean
)
