package listitems

/** An empty gap between sections of a list. */
object SpacerVO
