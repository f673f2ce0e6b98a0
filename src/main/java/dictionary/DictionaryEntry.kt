package dictionary

/**
 * One text of a screen's dictionary, and the links in it: each clickable part of the text with the
 * address that it opens.
 */
data class DictionaryEntry(
    val text: String,
    val links: Map<String, String> = emptyMap(),
)
