package items

/** A row that shimmers while a list's rows load. */
object ShimmerItem
