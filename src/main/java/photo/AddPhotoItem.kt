package photo

/** The row of the photo list that adds a new photo. */
object AddPhotoItem
