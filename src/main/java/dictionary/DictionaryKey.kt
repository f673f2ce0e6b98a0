package dictionary

/** The key of a text in a screen's dictionary. */
class DictionaryKey private constructor(private val value: String) {

    fun key(): String = value

    companion object {
        /** The offer's text, with the links to the documents it names. */
        fun offer() = DictionaryKey("offer")
    }
}
