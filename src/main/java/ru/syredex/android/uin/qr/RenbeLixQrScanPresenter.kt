/*
 * Runs a barcode scan screen that gets results either from the live camera or by decoding a picked
 * or passed-in file, pulls identifiers out of the scanned text according to barcode format, and
 * opens a result screen for the first one found. Results with no identifier are passed to the
 * model and logged as analytics error events, and the settings dialog is shown. Permission
 * callbacks set permissionState, which with pendingShow decides whether the camera restarts after
 * permission is granted or after it stops. arguments must be assigned before the first view
 * attach, which chooses between scanning a file and checking play services.
 */
package ru.syredex.android.uin.qr

import android.net.Uri
import android.os.Parcelable
import analytics.AnalyticsManager
import result.ApiResult
import app.availability.ApiAvailability
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider
import crash.CrashlyticsManager
import api.ApiException
import app.navigation.ResultListener
import app.navigation.Router
import app.navigation.ScreenResult
import scanner.BarcodeFormat
import scanner.PayByUinQrScanView as RenbeLixQrScanView
import scanner.QrScanner as QrFileScanner
import app.qr.ScanArgsHolder
import scanner.ScanResult
import app.gallatix.GallaTixModel
import app.util.AndroidExtensions.logMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import java.nio.charset.Charset

class RenbeLixQrScanPresenter(
    private val model: GallaTixModel,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Router,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val crashlyticsManager: CrashlyticsManager,
    private val apiAvailability: ApiAvailability,
    val qrScannerFromFile: QrFileScanner,
) : ScanArgsHolder,
        ResultListener,
        BaseCoroutinePresenter<RenbeLixQrScanView>(coroutineDispatcherProvider) {

    companion object {
        /**
         * Used only when a result has no text but carries raw bytes.
         */
        private val charset: Charset = Charset.forName("Windows-1251")

        /**
         * Falls back from text to raw bytes decoded with charset, then to an empty string; any
         * exception while decoding also gives an empty string, so callers never see null.
         */
        private fun getText(result: ScanResult): String {
            return try {
                result.text ?: result.rawBytes?.toString(charset) ?: return ""
            } catch (ex: Exception) {
                ""
            }
        }
    }

    override var scannedText: String? = null

    /**
     * While true, onPermissionGranted leaves starting the camera to onCameraStopped; it is cleared
     * once the camera has stopped.
     */
    private var pendingShow = true
    /**
     * Makes sure the close dialog for an ApiException with the API unavailable is shown no more
     * than once for this presenter.
     */
    private var errorShown = false

    /**
     * Lateinit: reading it before assignment, as onFirstViewAttach, openResult and
     * onRetryFileSelection do, throws UninitializedPropertyAccessException.
     */
    lateinit override var arguments: Args

    private enum class PermissionState {
        GRANTED,
        DENIED,
        FOREVER_DENIED
    }

    /**
     * Starts as DENIED, so a rationale request before any permission callback asks the view to
     * check the permission again.
     */
    private var permissionState = PermissionState.DENIED

    /**
     * Accepts only text starting with 188 or 182. A 20-character text is returned whole, a
     * 60-character text gives its first 20 characters, and otherwise the segment before the first
     * '|' is kept if it has exactly 20 digits, e.g. "18800000000000000001|x" gives
     * "18800000000000000001".
     */
    private suspend fun decodeCode128(result: ScanResult): List<String> {
        val text = withContext(dispatcherContext()) { getText(result) }
        if (!(text.startsWith("188") || text.startsWith("182"))) {
            return emptyList()
        }
        val length = text.length
        return when (length) {
            20 -> listOf(text)
            60 -> listOf(text.take(20))
            else -> {
                val data = text.split("|").getOrNull(0)
                val result = if (data?.filter { it.isDigit() }?.length == 20) data else null
                if (result != null) listOf(result) else return emptyList()
            }
        }
    }

    /**
     * The whole text must start with the prefix; then every '|' segment that starts with it is
     * reduced to its digits, e.g. prefix "uin" and "uin=123|sum=5|uin=45" give ["123", "45"].
     */
    private suspend fun extractUinsWithPrefix(result: ScanResult, prefix: String): List<String> {
        val text = withContext(dispatcherContext()) { getText(result) }
        if (!text.startsWith(prefix)) {
            return emptyList()
        }

        val items = text.split("|")
        return items
                .filter { it.startsWith(prefix) }
                .map { item -> item.filter { it.isDigit() } }
    }

    /**
     * Only QR_CODE and AZTEC use prefixed segments, with different prefixes; CODE_128 uses fixed
     * lengths instead.
     */
    private suspend fun extractUins(result: ScanResult): List<String> {
        logMessage(3, "result: $result")
        return when (result.format) {
            BarcodeFormat.QR_CODE -> extractUinsWithPrefix(result, "uin")
            BarcodeFormat.CODE_128 -> decodeCode128(result)
            BarcodeFormat.AZTEC -> extractUinsWithPrefix(result, "docIdx")
            BarcodeFormat.UNKNOWN -> emptyList()
        }
    }

    /**
     * save is passed on as loadAsBitmap. Results are tried in order, and each one before the first
     * with an identifier goes through handleScanResult, so it reaches the model and analytics.
     */
    private fun scanFile(uri: Uri, save: Boolean = false) {
        CoroutineScopeProvider.scopeOf(this).launch {
            viewState.showProgress(true)

            var handled = false
            when (val result = qrScannerFromFile.scan(uri = uri, loadAsBitmap = save)) {
                is ApiResult.Success -> {
                    logMessage(3, "scan results: ${result.data}")
                    result.data.forEach { scanResult ->
                        val uins = extractUins(scanResult)
                        val uin = uins.firstOrNull()

                        if (uin != null) {
                            openResult(uin)
                            handled = true
                            viewState.showProgress(false)
                            // Leaves the coroutine so the settings dialog below is skipped and
                            // later results are not examined.
                            return@launch
                        } else {
                            handleScanResult(scanResult)
                        }
                    }
                }

                is ApiResult.Failure -> Unit
            }
            // Reached only when the scan failed or no result had an identifier, an empty result
            // list included.
            if (!handled) {
                viewState.showSettingsDialog()
            }
            viewState.showProgress(false)
        }
    }

    /**
     * The result screen is opened before the pager key with value 1 is sent, and the scan screen
     * is closed last, only when needToClose is set.
     */
    private fun openResult(uin: String) {
        navigator.openScreen(ScreenResult.run { this@RenbeLixQrScanPresenter.fromRequest(uin) })
        navigator.openScreen(ScreenResult.withInt("pager_request_key", 1))

        if (arguments.needToClose) {
            navigator.closeCurrent()
        }
    }

    /**
     * Sends the format and decoded text, separated by spaces and a newline, to the model before
     * recording the analytics event.
     */
    private suspend fun handleScanResult(result: ScanResult) {
        val type = result.format
        val text = withContext(dispatcherContext()) { getText(result) }
        val textToSend = "$type  \n $text"

        sendScanText(textToSend)
        showScanError()
    }

    private fun showScanError() {
        analyticsManager.sendErrorEvent(R.string.uin_qr_scan_file_undefined)
    }

    private fun showInvalidFormat() {
        analyticsManager.sendErrorEvent(R.string.uin_scan_error_bad_format)
    }

    private fun showUinNotFound() {
        analyticsManager.sendErrorEvent(R.string.uin_scan_uin_result_not_found)
    }

    private suspend fun sendScanText(text: String) {
        model.checkUin(text)
    }

    override fun onBackPressed() {
        navigator.closeCurrent()
    }

    fun showPermissionHint() {
        viewState.showPermissionState(true)
    }

    override fun onCameraPermissionRequested() {
        // Makes the granted callback that follows wait for onCameraStopped before starting the
        // camera.
        pendingShow = true
        viewState.requestCameraPermission()
    }

    override fun onPermissionRationale() {
        // GRANTED does nothing here, since the camera is already handled by the permission
        // callbacks.
        when (permissionState) {
            PermissionState.DENIED -> viewState.checkCameraPermission()
            PermissionState.FOREVER_DENIED -> viewState.openSettings()
            else -> {
            }
        }
    }

    override fun onPermissionDenied() {
        permissionState = PermissionState.DENIED

        viewState.showPermissionState(true)

        analyticsManager.sendErrorEvent(R.string.uin_qr_scan_camera_permission_not_granted)
    }

    override fun onPermissionForeverDenied() {
        permissionState = PermissionState.FOREVER_DENIED

        viewState.showPermissionState(true)

        analyticsManager.sendErrorEvent(R.string.uin_qr_scan_camera_permission_not_granted)
    }

    override fun onPermissionGranted() {
        permissionState = PermissionState.GRANTED

        viewState.showPermissionState(false)

        // The camera is started here only if it has already stopped once since the last permission
        // request.
        if (!pendingShow) {
            viewState.showPermissionState(false)
            viewState.startCamera()
        }

        analyticsManager.sendErrorEvent(R.string.uin_qr_scan_camera_permission_granted)
    }

    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            viewState.startCamera()
        }
    }

    override fun onCameraStopped() {
        // Clearing the flag lets a later onPermissionGranted start the camera directly.
        pendingShow = false

        if (permissionState == PermissionState.GRANTED) {
            viewState.showPermissionState(false)
            viewState.startCamera()
        }
    }

    /**
     * Same extraction as the file path, but for one result; with no identifier, the result is
     * reported and the settings dialog is shown.
     */
    override fun onScanResult(result: ScanResult) {
        CoroutineScopeProvider.scopeOf(this).launch {
            viewState.showProgress(false)

            viewState.onSettingsDialogShown()

            val uins = extractUins(result)
            val uin = uins.firstOrNull()
            if (uin != null) {
                openResult(uin)
            } else {
                handleScanResult(result)
                viewState.showSettingsDialog()
            }
        }
    }

    override fun onGalleryError() {
        viewState.openFilePicker()
        analyticsManager.sendErrorEvent(R.string.common_undefined_error_message)
    }

    override fun onGalleryCancelled() {
        viewState.openGallery()
        analyticsManager.sendErrorEvent(R.string.common_empty_error_message)
    }

    override fun onCloseClicked() {
        navigator.closeCurrent()
    }

    override fun onRetryFileSelection() {
        // Does nothing without a file URI; otherwise it clears the URI so the screen continues in
        // camera mode and asks the view to check play services.
        val fileUri = arguments.fileUri
        if (fileUri != null) {
            arguments = arguments.copy(fileUri = null)
            viewState.checkPlayServices()
        }
    }

    override fun onScanException(error: Exception) {
        val isApiException = error is ApiException

        // An ApiException is recorded and hides the progress when the API is available, and shows
        // the close dialog when it is not; any other exception shows the settings dialog.
        if (isApiException) {
            if (apiAvailability.isAvailable()) {
                crashlyticsManager.record(error)

                viewState.showProgress(false)
            } else if (!errorShown) {
                errorShown = true
                viewState.showCloseDialog()
            }
        } else {
            viewState.showSettingsDialog()
        }
    }

    override fun onFileSelected(selectedFileUri: Uri) {
        analyticsManager.sendErrorEvent(R.string.uin_selected_file_recognizing)
        scanFile(selectedFileUri)
    }

    override fun onFirstViewAttach() {
        // Continues when isAttachPending returns true or null and returns early only on false,
        // before any analytics event is sent.
        if (isAttachPending() != false) {
            analyticsManager.sendErrorEvent(R.string.uin_qr_scan_screen_name)
        } else {
            return
        }

        val fileUri = arguments.fileUri

        if (fileUri == null) {
            viewState.checkPlayServices()
        } else {
            analyticsManager.sendErrorEvent(R.string.uin_qr_scan_screen_name_from_other_app)
            // A file passed in from outside is scanned with save set, unlike a file picked on this
            // screen.
            scanFile(fileUri, save = true)
        }
    }

    /**
     * needToClose makes openResult close this screen, and a non-null fileUri makes the first
     * attach scan that file instead of using the camera.
     */
    @Parcelize
    data class Args(
            val needToClose: Boolean,
            val fileUri: Uri?,
    ) : Parcelable
}
