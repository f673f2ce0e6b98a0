/*
 * Shows a single photo full screen and forwards the back, delete, share and download taps to
 * OsagoPhotoPresenter, which answers through the PhotoView methods. The presenter gets this
 * fragment's arguments when it is created. It then chooses a URL or a local file to show, reveals
 * the delete and download buttons, asks for confirmation, and requests sharing or saving. Photos
 * load through Picasso into a single Target field that each new load replaces. Results reach the
 * caller through a fragment result on deletion and through the activity-result launcher after
 * saving.
 */
package photo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.ui.binding.FragmentPhotoBinding
import app.util.createSaveFileIntent
import utils.ignoreError
import app.util.tintDrawable
import base.BaseMvpFragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import java.io.File
import moxy.ktx.moxyPresenter
import dialog.AlertDialogBuilder
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.osago.policy.info.OsagoPhotoPresenter

class PhotoFragment : BaseMvpFragment<FragmentPhotoBinding>(), PhotoView {

    /**
     * Registered in a field initializer, so it exists before the fragment is created, which the
     * Activity Result API requires. Whatever the launched activity returns goes to onPhotoPicked.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPhotoPicked(it) }

    /**
     * Moxy builds the presenter once per screen and hands it the arguments, or an empty Bundle
     * when there are none.
     */
    private val presenter: OsagoPhotoPresenter by moxyPresenter {
        App.appComponent.osagoPhoto.also { it.onArgumentsReceived(arguments ?: Bundle.EMPTY) }
    }

    private val picasso = App.appComponent.picassoInstance

    /**
     * Holds the current Picasso target so that its callbacks stay reachable while the load runs
     * and so that loadInto can cancel it later.
     */
    private lateinit var target: Target

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPhotoBinding.inflate(inflater, container, false)

    override fun setupViews() {
        with(binding) {
            with(toolbar) {
                setNavigationOnClickListener { onBackClick() }
                title = getString(R.string.toolbar_name_photo)
                // The toolbar icon is tinted only while the fragment has a context, and only if an
                // icon is set.
                context?.let { context -> navigationIcon?.tintDrawable(context, R.color.gray12) }
            }

            ivDeletePhoto.setOnClickListener { onDeleteClick() }

            btnShare.setOnClickListener { onShareClick() }

            fabDownload.setOnClickListener { onDownloadClick() }
        }
    }

    override fun showPhotoByUrl(photoUrl: String) {
        val requestCreator = picasso.load(photoUrl)
        loadInto(requestCreator)
    }

    override fun showPhotoFile(photoFile: File) {
        val requestCreator = picasso.load(photoFile)
        loadInto(requestCreator)
    }

    override fun showDeleteButton() {
        binding.ivDeletePhoto.isVisible = true
    }

    override fun showDownloadButton() {
        binding.fabDownload.isVisible = true
    }

    /**
     * Does nothing when the fragment is detached. Cancel has a null listener, so it only closes
     * the dialog, while Delete routes to onDeleteConfirmed.
     */
    override fun showDeleteConfirmation() {
        context?.let { context ->
            AlertDialogBuilder(context)
                .setMessage(R.string.prompt_delete_photo)
                .setPositiveButton(R.string.btn_delete, ::onDeleteConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show()
        }
    }

    /**
     * Tells the caller, under a fixed request key and with an empty Bundle, that the photo is
     * gone, then leaves the screen.
     */
    override fun onPhotoDeleted() {
        setFragmentResult(
            requestKey = "deleted_photo_request_code",
            result = Bundle.EMPTY
        )
        close()
    }

    /**
     * Starts a save-file intent for a PDF at the given path. requireContext throws if the fragment
     * is detached.
     */
    override fun openPdf(path: String) {
        val intent = requireContext().createSaveFileIntent(path, "application/pdf")
        activityResultLauncher.launch(intent)
    }

    override fun shareLink(url: String) {
        // A plain-text send whose body is the URL. FLAG_ACTIVITY_NEW_DOCUMENT opens the share
        // target in its own task.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.file_title))
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.title_file_share_via)))
    }

    /**
     * Pops the top entry of the parent manager's back stack, which is expected to be this
     * fragment.
     */
    override fun close() = parentFragmentManager.popBackStack()

    private fun onBackClick() = presenter.onBackClicked()

    private fun onDeleteClick() = presenter.onDeleteClicked()

    private fun onShareClick() = presenter.onShareClicked()

    private fun onDownloadClick() = presenter.onDownloadClicked()

    /**
     * Both showPhotoByUrl and showPhotoFile end here, so a newer request replaces an older one
     * instead of both drawing into the view.
     */
    private fun loadInto(requestCreator: RequestCreator) {
        // Drop any pending load bound to the previous target
        if (::target.isInitialized) picasso.cancelRequest(target)
        target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                withNotNulBinding {
                    photoView.setImageBitmap(bitmap)
                    // Resets the zoom so that a newly loaded bitmap is not shown at the scale left
                    // from the previous photo.
                    photoView.setZoom(1f)
                    progressBar.isVisible = false
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                // On failure only the spinner is hidden, so the view keeps whatever image it had
                // before.
                withNotNulBinding { progressBar.isVisible = false }
                e?.ignoreError()
            }

            // No placeholder is set, so the progress bar is the only sign that a load is under
            // way.
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
        }
        requestCreator.into(target)
    }

    /**
     * Both dialog parameters go unused and exist only to match the positive-button listener
     * signature.
     */
    private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
        presenter.onDeleteConfirmed()
    }

    /**
     * Cancelled results and results without a URI are dropped. Only an OK result carrying a URI
     * reaches the presenter.
     */
    private fun onPhotoPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            (result.data?.data)?.let { photoUri ->
                presenter.onPhotoPicked(photoUri)
            }
        }
    }

    companion object {

        /**
         * Any of the three values may be null, for example when only a local file or only URLs are
         * known.
         */
        fun newInstance(photoFilePath: String?, previewUrl: String?, downloadUrl: String?) =
            PhotoFragment().also { it.arguments = createArguments(photoFilePath, previewUrl, downloadUrl) }

        /**
         * These keys must match the ones the presenter reads in onArgumentsReceived. bundleOf
         * stores null values as null entries.
         */
        fun createArguments(photoFilePath: String?, previewUrl: String?, downloadUrl: String?) = bundleOf(
            "argument_photo_file_path" to photoFilePath,
            "argument_preview_url" to previewUrl,
            "argument_download_url" to downloadUrl
        )
    }
}
