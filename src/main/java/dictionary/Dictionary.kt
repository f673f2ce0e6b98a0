package dictionary

import java.util.Locale

/** The language in which the app shows the dictionaries' texts: the device's. */
class Dictionary private constructor(private val locale: Locale) {

    fun language(): String = locale.language

    companion object {
        fun current() = Dictionary(Locale.getDefault())

        /** The keys of the texts that the screens take from their dictionaries. */
        fun keys() = Keys

        /** The subtitle's key, for screens that read it by its id. */
        fun subtitleKey() = Key(Keys.subtitleKey())
    }

    /** A key of a dictionary's text. */
    class Key(val id: String)

    /** The keys of the texts that the screens take from their dictionaries. */
    object Keys {
        fun subtitleKey() = "subtitle"
        fun innSubtitle() = "inn_subtitle"
        fun titleKey() = "title"
        fun toolbarTitleKey() = "toolbar_title"
        fun chooseDocKey() = "choose_doc"
        fun faqKey() = "faq"
        fun supportKey() = "support"
    }
}
