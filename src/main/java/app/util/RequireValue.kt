package app.util

/** The value, which must be there: throws IllegalStateException where it is null. */
fun <T : Any> T?.requireValue(): T = checkNotNull(this) { "A required value is missing" }
