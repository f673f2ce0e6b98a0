package storage

import preferences.PreferencesManager

/** Whether the user saw the traffic cameras map's introduction. */
class CameraMapStorage(private val preferences: PreferencesManager) {

    fun isCameraMapShown(): Boolean = preferences.getBoolean(KEY_CAMERA_MAP)

    fun setCameraMapShown(shown: Boolean) = preferences.putBoolean(KEY_CAMERA_MAP, shown)

    private companion object {
        const val KEY_CAMERA_MAP = "camera_map_shown"
    }
}
