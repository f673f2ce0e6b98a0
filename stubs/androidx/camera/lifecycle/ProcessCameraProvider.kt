// Stands in for androidx.camera's lifecycle camera provider (CameraX, not served here): a device.
// Binding gives a camera with no flash unit that delivers no frames.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {

    private val bound = mutableListOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        bound += useCases
        return Camera()
    }

    fun unbindAll() {
        bound.clear()
    }

    /** The provider once it is ready: this stand-in's is ready at once. */
    class ProviderFuture internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

        fun get(): ProcessCameraProvider = provider
    }

    companion object {
        private val INSTANCE = ProcessCameraProvider()

        fun getInstance(context: Context): ProviderFuture = ProviderFuture(INSTANCE)
    }
}
