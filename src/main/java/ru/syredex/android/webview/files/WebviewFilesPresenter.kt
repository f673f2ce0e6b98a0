package ru.syredex.android.webview.files

import android.content.Context
import android.webkit.URLUtil
import coroutines.CoroutineDispatcherProvider
import download.DownloadView
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads the files that a web page offers into the app's downloads folder (in its cache), then opens them. */
class WebviewFilesPresenter(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatcherProvider
) : MvpPresenter<DownloadView>() {

    /** Whether the screen is in front; a download that ends while it isn't opens when it comes back. */
    private var isActive = false
    private var pending: Pair<String, String>? = null

    fun download(url: String, contentDisposition: String?, mimeType: String?) {
        presenterScope.launch {
            val type = mimeType ?: "application/octet-stream"
            // A failed download ends here: the screen has no error of its own to show it.
            val file = try {
                withContext(dispatchers.io()) { save(url, URLUtil.guessFileName(url, contentDisposition, type)) }
            } catch (e: IOException) {
                return@launch
            } catch (e: IllegalStateException) {
                return@launch
            }
            pending = file.path to type
            if (isActive) openPending()
        }
    }

    fun onResume() {
        isActive = true
        openPending()
    }

    fun onPause() {
        isActive = false
    }

    private fun openPending() {
        pending?.let { (path, type) -> viewState.openDownloadedFile(path, type) }
        pending = null
    }

    private fun save(url: String, name: String): File {
        val folder = File(context.cacheDir, DOWNLOADS).apply { mkdirs() }
        val file = File(folder, name)
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "Download failed: ${response.code}" }
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        return file
    }

    private companion object {
        /** The cache folder that the app's file provider shares. */
        const val DOWNLOADS = "downloads"
    }
}
