package dictionary

import java.util.Locale

/** The language in which the app shows the dictionaries' texts: the device's. */
class Dictionary private constructor(private val locale: Locale) {

    fun language(): String = locale.language

    companion object {
        fun current() = Dictionary(Locale.getDefault())
    }
}
