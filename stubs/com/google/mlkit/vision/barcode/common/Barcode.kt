// Stands in for ML Kit's Barcode (not served here): a code that a scan found, with the format
// constants that the app asks for. Its short accessors are the names that the app's code calls.
package com.google.mlkit.vision.barcode.common

class Barcode(
    /** The code's text, where it is text. */
    val rawValue: String?,
    /** The code's bytes as read. */
    val displayValue: ByteArray?,
    val format: Int
) {
    /** The format. */
    fun b(): Int = format

    /** The bytes. */
    fun c(): ByteArray? = displayValue

    /** The text. */
    fun d(): String? = rawValue

    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_QR_CODE = 256
        const val FORMAT_AZTEC = 4096
    }
}
