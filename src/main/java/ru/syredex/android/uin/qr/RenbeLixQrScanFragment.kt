/*
 * Shows a live back-camera preview, decodes CODE_128, Aztec and QR barcodes from its frames, and
 * hands each result to a Moxy presenter, which then calls back into this view. The presenter is
 * built from the fragment's arguments and request key, and it drives the camera permission
 * prompts, the file and gallery pickers, the dialogs and starting the camera. Frames are analysed
 * on a single-thread executor that is created in onCreate and shut down in onDestroy, so
 * startCamera must not run before onCreate. The settingsDialogShown flag decides whether decoded
 * frames and analysis errors reach the presenter at all.
 */
package ru.syredex.android.uin.qr

import base.BaseMvpFragment
import playservices.PlayServicesDialogs
import scanner.BarcodeAnalyzer
import scanner.BarcodeFormat
import scanner.PayByUinQrScanView
import scanner.PermissionRequestContract
import scanner.ScanResult
import app.ui.binding.RenbeLixQrScanBinding
import app.util.hideKeyboard
import app.util.passRequestKey
import app.util.withRequestKey
import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.mlkit.vision.barcode.common.Barcode
import filepicker.PickFileContract
import fragmentargs.withArgs
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RenbeLixQrScanFragment : BaseMvpFragment<RenbeLixQrScanBinding>(), PayByUinQrScanView {

    companion object {
        val baseFormat = Barcode.FORMAT_CODE_128
        val extraFormats = listOf(Barcode.FORMAT_AZTEC, Barcode.FORMAT_QR_CODE)
        /**
         * Combined in the order CODE_128, AZTEC, QR_CODE and passed as the formats of every
         * BarcodeAnalyzer built in startCamera.
         */
        private val scanFormats = (listOf(baseFormat) + extraFormats).toIntArray()

        /**
         * Any ML Kit format outside the three scanned ones, for example FORMAT_EAN_13, maps to
         * UNKNOWN.
         */
        fun Int.toBarcodeFormat(): BarcodeFormat = when (this) {
            Barcode.FORMAT_CODE_128 -> BarcodeFormat.CODE_128
            Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
            Barcode.FORMAT_AZTEC -> BarcodeFormat.AZTEC
            else -> BarcodeFormat.UNKNOWN
        }

        /**
         * The request key and Args(needToClose, fileUri) go into the fragment's arguments, and the
         * presenter factory below reads them back.
         */
        fun newInstance(
            requestKey: String,
            needToClose: Boolean,
            fileUri: Uri?
        ): RenbeLixQrScanFragment {
            return RenbeLixQrScanFragment()
                .withRequestKey(requestKey)
                .withArgs(RenbeLixQrScanPresenter.Args(needToClose, fileUri))
        }
    }

    /**
     * Runs when Moxy first needs the presenter; it throws if the fragment has no arguments, or if
     * no Args is stored under "args_key", with the message "required args is null".
     */
    private val presenter by moxyPresenter {
        val scanPresenter = App.appComponent.renbeLixQrScan
        passRequestKey(scanPresenter)
        val bundle = requireNotNull(arguments)
        // On API 33+ the typed getParcelable is used; on older versions a value of another type is
        // turned into null by the safe cast and then fails the requireNotNull below.
        val args = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("args_key", RenbeLixQrScanPresenter.Args::class.java)
        } else {
            bundle.getParcelable<Parcelable>("args_key") as? RenbeLixQrScanPresenter.Args
        }
        scanPresenter.arguments = requireNotNull(args) { "required args is null" }
        scanPresenter
    }

    /**
     * Accessing this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var analysisExecutor: ExecutorService
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        RenbeLixQrScanBinding.inflate(inflater, parent, false)

    /**
     * Limits the picker to images and PDFs; a null uri, as when the user backs out, is ignored.
     */
    private val galleryLauncher = registerForActivityResult(PickFileContract(listOf("image/*", "application/pdf"))) { uri ->
        if (uri != null) {
            presenter.onFileSelected(uri)
        }
    }

    private val documentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            presenter.onFileSelected(uri)
        }
    }

    /**
     * After a refusal, a false rationale flag is treated as a permanent denial ("don't ask again")
     * and a true one as an ordinary denial.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            presenter.onPermissionGranted()
        } else {
            val isDenied = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (!isDenied) {
                presenter.onPermissionForeverDenied()
            } else {
                presenter.onPermissionDenied()
            }
        }
    }

    /**
     * Whatever the settings screen returns, the permission is checked again on return.
     */
    private val settingsLauncher =
        registerForActivityResult(PermissionRequestContract()) {
            checkCameraPermission()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The executor is created before the presenter's onCreate, so a camera start triggered
        // from there already has an analysis thread.
        analysisExecutor = Executors.newSingleThreadExecutor()
        // true only on a fresh creation, false when the fragment is restored from saved state.
        presenter.onCreate(savedInstanceState == null)

        // A result Bundle without the boolean key reads as false.
        setFragmentResultListener("enable_decoding_request_key") { _, data ->
            presenter.onPermissionResult(data.getBoolean("enable_decoding_extra_key"))
        }
    }

    override fun onPause() {
        presenter.onCameraPermissionRequested()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Always consumes the back press; the presenter decides what happens next.
        return true
    }

    override fun initViews() = with(binding) {
        btnClose.setOnClickListener { presenter.onCloseClicked() }
        btnPermission.setOnClickListener { presenter.onPermissionRationale() }
        btnPickFile.setOnClickListener { presenter.onGalleryError() }
        btnPickGallery.setOnClickListener { presenter.onGalleryCancelled() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onCameraStopped()
        activity?.hideKeyboard()
    }

    override fun showPermissionState(isDenied: Boolean) = with(binding) {
        // The permission group and the scan area are never visible together.
        groupPermissions.isVisible = isDenied
        vAreaForScan.isVisible = !isDenied
    }

    override fun checkCameraPermission() {
        // When a rationale is due, the system prompt is skipped and the presenter is told of a
        // denial instead.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            presenter.onPermissionDenied()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun openSettings() {
        settingsLauncher.launch(null)
    }

    override fun startCamera() = with(binding) {
        vAreaForScan.visibility = View.VISIBLE
        // A failure to obtain the provider is passed to the presenter and the camera is not
        // started.
        val providerFuture = try {
            ProcessCameraProvider.getInstance(requireContext())
        } catch (e: Exception) {
            presenter.onScanException(e)
            return@with
        }
        // The listener runs on the main executor once the provider future completes, and any error
        // from get() is reported in the same way.
        providerFuture.addListener({
            val provider = try {
                providerFuture.get()
            } catch (e: Exception) {
                presenter.onScanException(e)
                return@addListener
            }
            val selector = CameraSelector.DEFAULT_BACK_CAMERA
            // Asks for 1280x720 with FALLBACK_RULE_NONE; only the analysis use case gets this
            // selector, while the preview keeps its defaults.
            val resolutionSelector = ResolutionSelector.Builder().setResolutionStrategy(
                ResolutionStrategy(Size(1280, 720), ResolutionStrategy.FALLBACK_RULE_NONE)
            ).build()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)

            val analysis = ImageAnalysis.Builder().setResolutionSelector(resolutionSelector).build()
            analysis.setAnalyzer(
                analysisExecutor,
                BarcodeAnalyzer(
                    formats = scanFormats,
                    onFrameResult = { barcode ->
                        if (settingsDialogShown) {
                            // Frames are forwarded only while settingsDialogShown is true, and the
                            // flag is cleared first, so one forwarded result blocks further
                            // results until the flag is set again.
                            resetSettingsDialog()
                            presenter.onScanResult(
                                ScanResult(
                                    barcode.rawValue,
                                    barcode.displayValue,
                                    barcode.format.toBarcodeFormat()
                                )
                            )
                        }
                    },
                    onFrameException = { exception ->
                        if (settingsDialogShown) {
                            // Analysis errors are forwarded under the same condition, but they do
                            // not clear the flag.
                            presenter.onScanException(exception)
                        }
                    },
                    {}
                )
            )
            // Removes use cases bound by an earlier startCamera call before binding the new
            // preview and analysis to this fragment's lifecycle.
            provider.unbindAll()
            try {
                val camera = provider.bindToLifecycle(this@RenbeLixQrScanFragment, selector, preview, analysis)
                // The torch button appears only on cameras with a flash unit.
                if (camera.cameraInfo.hasFlashUnit()) {
                    // Shared by the click listener and the observer; the observer resets it from
                    // the camera's reported torch state, so a click toggles from the actual state.
                    var torchOn = false
                    ivFlash.visibility = View.VISIBLE
                    ivFlash.setOnClickListener {
                        torchOn = !torchOn
                        camera.cameraControl.enableTorch(torchOn)
                    }
                    camera.cameraInfo.torchState.observe(this@RenbeLixQrScanFragment) { state ->
                        torchOn = state == TorchState.ON
                        // While the torch is on the button shows the "flash off" icon, and the
                        // reverse.
                        ivFlash.setImageResource(if (torchOn) R.drawable.ic_flash_off else R.drawable.ic_flash_on)
                    }
                } else {
                    ivFlash.visibility = View.GONE
                }
            } catch (e: Exception) {
                // A binding failure goes to the presenter, and the flash button keeps whatever
                // visibility it had before.
                presenter.onScanException(e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun openGallery() {
        documentLauncher.launch("image/*")
    }

    override fun checkPlayServices() {
        // A null dialog means there is no Play Services error to show, and the presenter continues
        // with the permission hint.
        val errorDialog = PlayServicesDialogs.getErrorDialog(requireActivity())
        if (errorDialog == null) {
            presenter.showPermissionHint()
        } else {
            errorDialog.show()
        }
    }

    override fun showProgress(isShow: Boolean) = with(binding) {
        progressBar.isVisible = isShow
        btnPickFile.isEnabled = !isShow
        btnPickGallery.isEnabled = !isShow
    }

    override fun showCloseDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.dialog_title_confirm)
            .setMessage(R.string.dialog_scan_qr_close)
            .setPositiveButton(R.string.dialog_yes) { dialog, _ ->
                dialog.dismiss()
                // The positive button is the only button, and it finishes the whole host activity,
                // not just this fragment.
                requireActivity().finish()
            }
            .show()
    }

    override fun openFilePicker() {
        galleryLauncher.launch("*/*")
    }

    /**
     * Written from the dialog callbacks and the presenter-facing setters, and read by the analyzer
     * callbacks in startCamera.
     */
    private var settingsDialogShown = false
    override fun showSettingsDialog() {
        // Posted to the UI thread so the presenter can request this dialog from any thread.
        requireActivity().runOnUiThread {
            // Back presses and outside touches cannot cancel it; OK sets the flag, which lets
            // frame results through again, and then asks the presenter to retry file selection.
            val dialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_title_confirm)
                .setMessage(R.string.dialog_no_document_error)
                .setPositiveButton(R.string.dialog_btn_ok) { _, _ ->
                    settingsDialogShown = true
                    presenter.onRetryFileSelection()
                }
                .setCancelable(false)
                .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    override fun resetSettingsDialog() {
        // Stops further frame results and analysis errors from reaching the presenter.
        settingsDialogShown = false
    }

    override fun onSettingsDialogShown() {
        // Lets frame results and analysis errors reach the presenter again.
        settingsDialogShown = true
    }

    override fun onSettingsDismissed() {
        // Has the same effect as resetSettingsDialog.
        resetSettingsDialog()
    }
}
