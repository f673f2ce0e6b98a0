package download

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import ru.syredex.android.webview.files.WebviewFilesPresenter
import java.io.File

/**
 * A web view screen's files: downloads what its pages offer (through the files presenter) and opens
 * it, and lets the user choose files for the pages' upload fields. Created with the screen; the
 * presenter, the result caller and the context are asked for when they are needed.
 */
class DownloadHandler(
    private val presenter: () -> WebviewFilesPresenter,
    caller: () -> ActivityResultCaller,
    private val context: () -> Context
) {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val chooser = caller().registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        filePathCallback?.onReceiveValue(uris.toTypedArray())
        filePathCallback = null
    }

    fun start(url: String, contentDisposition: String?, mimeType: String?) =
        presenter().download(url, contentDisposition, mimeType)

    fun onResume() = presenter().onResume()

    fun onPause() = presenter().onPause()

    /** Opens a downloaded file in the app that shows its type, if there is one. */
    fun openFile(path: String, mimeType: String) {
        val context = context()
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.photos", File(path))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app shows this type: the file stays in the downloads folder.
        }
    }

    /** Lets the user choose the files for a page's upload field; the page gets them, or none. */
    fun showFileChooser(callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        chooser.launch(params?.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*")
    }
}
