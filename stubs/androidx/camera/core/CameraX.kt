// Stands in for androidx.camera's core (CameraX, not served here): the use cases, selector and
// camera handles that the QR scan screen builds. A device part: the stand-in camera gives no frames.
package androidx.camera.core

import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor

/** Which camera to use. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_BACK = 1

        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

/** A use of the camera, bound to a lifecycle by the camera provider. */
abstract class UseCase

/** The camera's picture on a surface. */
class Preview private constructor() : UseCase() {

    /** Where the camera's picture goes. */
    interface SurfaceProvider

    private var provider: SurfaceProvider? = null

    val surfaceProvider: SurfaceProvider? get() = provider

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        this.provider = provider
    }

    class Builder {
        fun build() = Preview()
    }
}

/** A frame of the camera's picture. */
interface ImageProxy : AutoCloseable

/** Hands the camera's frames to an analyzer on an executor. */
class ImageAnalysis private constructor(val resolutionSelector: ResolutionSelector?) : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = analyzer
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null

        fun setResolutionSelector(selector: ResolutionSelector) = apply { resolutionSelector = selector }

        fun build() = ImageAnalysis(resolutionSelector)
    }
}

/** The torch's states. */
object TorchState {
    const val OFF = 0
    const val ON = 1
}

/** What the bound camera has: this stand-in's has no flash unit. */
class CameraInfo internal constructor() {
    val torchState: LiveData<Int> = MutableLiveData(TorchState.OFF)

    fun hasFlashUnit(): Boolean = false
}

class CameraControl internal constructor(private val info: CameraInfo) {
    fun enableTorch(torch: Boolean) {
        (info.torchState as MutableLiveData<Int>).value = if (torch) TorchState.ON else TorchState.OFF
    }
}

/** A camera bound to a lifecycle. */
class Camera internal constructor() {
    val cameraInfo = CameraInfo()
    val cameraControl = CameraControl(cameraInfo)
}
