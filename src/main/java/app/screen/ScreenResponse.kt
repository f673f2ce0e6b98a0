package app.screen

import model.ResponseCodes

/**
 * Holds one screen code and space code with the raw response text and a duration in milliseconds.
 */
class ScreenResponse(
    val screen: ResponseCodes.ScreenCode,
    val space: ResponseCodes.SpaceCode,
    val response: String,
    val durationMs: Long
) {
    companion object

    // Maps screen codes to and from their raw string values.
    class ScreenConverter {
        fun parseScreen(value: String): ResponseCodes.ScreenCode = ResponseCodes.ScreenCode.fromValue(value)
        fun toRaw(screen: ResponseCodes.ScreenCode): String = screen.value
    }

    // Maps space codes to and from their raw string values.
    class SpaceConverter {
        fun parseSpace(value: String): ResponseCodes.SpaceCode = ResponseCodes.SpaceCode.fromValue(value)
        fun toRaw(space: ResponseCodes.SpaceCode): String = space.value
    }
}
