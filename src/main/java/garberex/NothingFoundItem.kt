package garberex

/** The row that the bank list shows when a search finds no bank. */
object NothingFoundItem
