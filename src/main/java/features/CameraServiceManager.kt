package features

import android.content.Context
import android.content.pm.PackageManager

/** Whether the device has a camera that the QR scanner can use. */
class CameraServiceManager(private val context: Context) {
    fun isCameraAvailable(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
