package listitems

// The rows of a payment's result screen besides its info texts.

/** The row that shows the user's e-mail for receipts; a tap edits it. */
data class EmailItem(val text: String)

/** A button row (the feedback one). */
data class ButtonItem(val text: String)
