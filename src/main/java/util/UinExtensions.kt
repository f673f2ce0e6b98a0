package util

/** True for a payment index (UIN) of the tax service, which holds its code 182. */
fun String.containsCode182(): Boolean = contains("182")
