package util

/** A file name that every file system takes: the characters that some forbid become "_". */
fun resolvePath(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_").trim().ifEmpty { "_" }
