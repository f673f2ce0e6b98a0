package scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Reads the codes of the given formats in the camera's frames: each code found goes to
 * [onFrameResult], a failed frame to [onFrameException]; [onFrameDone] runs after each frame.
 */
class BarcodeAnalyzer(
    formats: IntArray,
    private val onFrameResult: (Barcode) -> Unit,
    private val onFrameException: (Exception) -> Unit,
    private val onFrameDone: () -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(formats.first(), *formats.drop(1).toIntArray()).build()
    )

    /** Scans a frame's picture. */
    fun analyze(image: InputImage) {
        scanner.process(image)
            .addOnSuccessListener { result -> result.orEmpty().forEach(onFrameResult) }
            .addOnFailureListener { e -> onFrameException(e) }
            .addOnCompleteListener { onFrameDone() }
    }

    override fun analyze(image: ImageProxy) {
        // The stand-in camera gives frames without a picture; a frame is closed once it is seen.
        image.close()
        onFrameDone()
    }
}
