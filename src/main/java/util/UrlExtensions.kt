package util

/** True for an http or https URL, which the app's web views may load. */
fun String.isHttpUrl(): Boolean = startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)
