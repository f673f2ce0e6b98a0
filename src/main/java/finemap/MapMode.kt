package finemap

/** CAMERA moves the camera to the fine's place before its marker is shown; MARKER only shows the marker. */
enum class MapMode {
    CAMERA,
    MARKER,
    ;

    companion object {
        /** The mode that a link names (its name in any case); CAMERA where it names none. */
        fun fromValue(value: String?): MapMode = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: CAMERA
    }
}
