package model

object ResponseCodes {
    /** The screen that a server answer was asked for. */
    enum class ScreenCode(val value: String) {
        ;

        companion object {
            fun fromValue(value: String): ScreenCode = entries.first { it.value == value }
        }
    }

    /** The space of a screen that a server answer was asked for. */
    enum class SpaceCode(val value: String) {
        ;

        companion object {
            fun fromValue(value: String): SpaceCode = entries.first { it.value == value }
        }
    }
}
