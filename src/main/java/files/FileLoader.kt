package files

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Downloads a file from its URL into a place that the user chose (a document Uri). The download
 * runs on the IO dispatcher; it gives whether the file was written.
 */
class FileLoader(
    private val context: Context,
    private val client: OkHttpClient,
) {

    /** With [removeExisting], what the destination held is replaced; otherwise the file is added at its end. */
    suspend fun loadFile(url: String, destination: Uri, removeExisting: Boolean): Boolean = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body ?: return@withContext false
                if (!response.isSuccessful) return@withContext false
                val output = context.contentResolver.openOutputStream(destination, if (removeExisting) "wt" else "wa")
                    ?: return@withContext false
                output.use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: IOException) {
            false
        }
    }
}
