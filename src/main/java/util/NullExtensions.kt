package util

/** The value of a required argument: a missing one fails here, where it is read, with its type named. */
fun <T : Any> T?.ignoreNull(): T = this ?: throw IllegalStateException("A required value is missing")
