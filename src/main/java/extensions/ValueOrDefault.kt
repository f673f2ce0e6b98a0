package extensions

/** The text, or "" where there is none. */
fun valueOrDefault(value: String?): String = value.orEmpty()
