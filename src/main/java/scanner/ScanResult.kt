package scanner

/** The formats of the codes that the QR scan reads. */
enum class BarcodeFormat { CODE_128, QR_CODE, AZTEC, UNKNOWN }

/** A code that a scan found: its text where it is text, its bytes, and its format. */
class ScanResult(
    val text: String?,
    val rawBytes: ByteArray?,
    val format: BarcodeFormat
) {
    override fun toString() = "ScanResult(format=$format, text=$text, bytes=${rawBytes?.size})"
}
