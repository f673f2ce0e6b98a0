package app.qr

import android.net.Uri
import android.os.Parcelable
import app.navigation.ResultListener
import results.RequestKeyHolder
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter
import scanner.ScanResult

/**
 * The QR scan screen's presenter as its screen drives it: the screen's arguments, the text that a
 * scan found, and the handlers of the screen's events. Its result goes back under the request key
 * that the screen was opened with.
 */
interface ScanArgsHolder : RequestKeyHolder, ResultListener {

    var scannedText: String?

    var arguments: RenbeLixQrScanPresenter.Args

    /** The screen was created: anew, or again after the system recreated it. */
    fun onCreate(isFirstCreate: Boolean) {
        if (isFirstCreate) scannedText = null
    }

    /** Null while nothing was scanned yet; false once a scan's text is kept (the screen is set up already). */
    fun isAttachPending(): Boolean? = scannedText?.let { false }

    override fun onResult(result: Parcelable?) {
        scannedText = result?.toString()
    }

    fun onBackPressed()

    fun onCameraPermissionRequested()

    fun onPermissionRationale()

    fun onPermissionDenied()

    fun onPermissionForeverDenied()

    fun onPermissionGranted()

    fun onPermissionResult(granted: Boolean)

    fun onCameraStopped()

    fun onScanResult(result: ScanResult)

    fun onGalleryError()

    fun onGalleryCancelled()

    fun onCloseClicked()

    fun onRetryFileSelection()

    fun onScanException(error: Exception)

    fun onFileSelected(selectedFileUri: Uri)
}
