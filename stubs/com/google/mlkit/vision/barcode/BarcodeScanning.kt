// Stands in for ML Kit's barcode scanning (not served here): a device-side recogniser. The stand-in
// finds no code by itself: every scan gives an empty list.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeScannerOptions private constructor(val formats: List<Int>, val allPotentialBarcodes: Boolean) {
    class Builder {
        private var formats: List<Int> = emptyList()
        private var allPotentialBarcodes = false

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = listOf(format) + moreFormats.toList() }

        fun enableAllPotentialBarcodes() = apply { allPotentialBarcodes = true }

        fun build() = BarcodeScannerOptions(formats, allPotentialBarcodes)
    }
}

class BarcodeScanner internal constructor(val options: BarcodeScannerOptions?) : AutoCloseable {
    var isClosed = false
        private set

    /**
     * Every image gives an empty list here, unlike ML Kit, which returns the barcodes it detects
     * in the image.
     */
    fun process(image: InputImage): Task<List<Barcode>> =
        if (isClosed) Tasks.forException(IllegalStateException("The scanner is closed")) else Tasks.forResult(emptyList())

    override fun close() {
        isClosed = true
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = BarcodeScanner(null)

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}
