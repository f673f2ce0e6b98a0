package ru.syredex.android.osago.policy.info

import android.net.Uri
import android.os.Bundle
import files.FileLoader
import java.io.File
import kotlinx.coroutines.launch
import moxy.presenterScope
import photo.PhotoView
import ru.syredex.android.common.mvp.BasePresenter
import util.resolvePath

/**
 * One photo of an OSAGO policy: a photo taken on the device (a file, not sent yet) can be deleted;
 * a photo from the server is shown by its preview, shared by its link and, where it has a file to
 * download, saved where the user chooses.
 */
class OsagoPhotoPresenter(
    private val fileLoader: FileLoader,
) : BasePresenter<PhotoView>() {

    private var photoFilePath: String? = null
    private var previewUrl: String? = null
    private var downloadUrl: String? = null

    fun onArgumentsReceived(arguments: Bundle) {
        photoFilePath = arguments.getString("argument_photo_file_path")
        previewUrl = arguments.getString("argument_preview_url")
        downloadUrl = arguments.getString("argument_download_url")
    }

    override fun onFirstViewAttach() {
        val file = photoFilePath
        when {
            file != null -> {
                viewState.showPhotoFile(File(file))
                viewState.showDeleteButton()
            }
            previewUrl != null -> viewState.showPhotoByUrl(previewUrl!!)
            downloadUrl != null -> viewState.showPhotoByUrl(downloadUrl!!)
        }
        if (downloadUrl != null) viewState.showDownloadButton()
    }

    fun onBackClicked() = viewState.close()

    fun onDeleteClicked() = viewState.showDeleteConfirmation()

    fun onDeleteConfirmed() = viewState.onPhotoDeleted()

    fun onShareClicked() {
        (downloadUrl ?: previewUrl)?.let(viewState::shareLink)
    }

    fun onDownloadClicked() {
        val url = downloadUrl ?: return
        val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "policy"
        viewState.openPdf(resolvePath(if (name.contains('.')) name else "$name.pdf"))
    }

    /** The place that the user chose for the downloaded file. */
    fun onPhotoPicked(destination: Uri) {
        val url = downloadUrl ?: return
        presenterScope.launch { fileLoader.loadFile(url, destination, removeExisting = true) }
    }
}
