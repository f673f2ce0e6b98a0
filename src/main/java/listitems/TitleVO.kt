package listitems

/** A section title row of a list. */
data class TitleVO(val title: String)
