package ru.syredex.android.uin.qr

import com.google.mlkit.vision.barcode.common.Barcode
import scanner.BarcodeFormat

/** The code formats that payment documents carry, as the recogniser numbers them. */
object QrCodeFormat {

    /** The format that payment slips print the index in. */
    fun primaryFormat(): Int = Barcode.FORMAT_QR_CODE

    fun formats(): List<Int> = listOf(Barcode.FORMAT_CODE_128, Barcode.FORMAT_AZTEC)

    fun fromFormat(format: Int): BarcodeFormat = when (format) {
        Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
        Barcode.FORMAT_CODE_128 -> BarcodeFormat.CODE_128
        Barcode.FORMAT_AZTEC -> BarcodeFormat.AZTEC
        else -> BarcodeFormat.UNKNOWN
    }
}
