/*
 * Finds barcodes in a file named by a URI and returns them as a list of ScanResult wrapped in
 * ApiResult. A file name ending in pdf is opened with PdfRenderer, and its pages are drawn one by
 * one onto white bitmaps 2000 pixels wide and scanned. Other URIs go to scanUri, which either
 * passes the file path straight to ML Kit or loads a bitmap first. Both paths end in
 * processImages, which runs the ML Kit client, converts its barcodes and closes the client. The
 * work runs on the background dispatcher supplied by the delegated CoroutineDispatcherProvider.
 */
package ru.syredex.android.uin.qr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Color.WHITE
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import coroutines.CoroutineDispatcherProvider
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import result.ApiResult
import result.ApiResult.Failure as ApiFailure
import result.ApiResult.Success as ApiSuccess
import scanner.QrScanner
import scanner.ScanResult
import util.getFileName
import util.loadBitmap

class QrImageScanner(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context,
) : QrScanner, CoroutineDispatcherProvider by coroutineDispatcherProvider {

    val dispatcher: CoroutineDispatcher
        get() = backgroundDispatcher

    override suspend fun scan(uri: Uri, loadAsBitmap: Boolean): ApiResult<Exception, List<ScanResult>> =
        withContext(dispatcher) {
            // A missing file name or one without a dot gives an empty extension; "scan.PDF" gives
            // "PDF", which still matches below because case is ignored.
            val ext = getFileName(uri, context)?.substringAfterLast('.', "") ?: ""
            if (ext.equals("pdf", ignoreCase = true)) {
                val renderer = try {
                    // A null descriptor is not treated as an error and yields a successful empty
                    // list.
                    val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
                        ?: return@withContext ApiSuccess(emptyList())
                    try {
                        PdfRenderer(descriptor)
                    } catch (e: IOException) {
                        // A file that can't be read as a PDF leaves its descriptor to be closed here.
                        descriptor.close()
                        throw e
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    return@withContext ApiFailure(e)
                }
                val scanResults = mutableListOf<ScanResult>()
                var scanErrors = mutableListOf<Exception>()
                // Pages are visited from last to first, so codes from later pages come first in
                // the result.
                for (i in (renderer.pageCount - 1).downTo(0)) {
                    val page = renderer.openPage(i)
                    // Every page is rendered at a fixed width, keeping its aspect ratio
                    val width = 2000
                    // Integer arithmetic: a 600 by 800 page gives 800 * 2000 / 600 = 2666.
                    val height = page.height * width / page.width

                    val bitmap = try {
                        Bitmap.createBitmap(width, height, ARGB_8888).apply { eraseColor(WHITE) }
                    } catch (e: Exception) {
                        page.close()
                        renderer.close()
                        return@withContext ApiFailure(e)
                    }
                    page.render(bitmap, Rect(0, 0, width, height), null, 2)

                    // A failed page does not stop the loop; its error is kept in scanErrors, and
                    // the codes found on other pages are still returned as a Success.
                    when (val scanned = scanBitmap(bitmap)) {
                        is ApiFailure -> scanErrors.add(scanned.error)
                        is ApiSuccess -> scanResults.addAll(scanned.data)
                    }
                    page.close()
                }
                // Closing the renderer closes its file descriptor as well.
                renderer.close()
                ApiSuccess(scanResults.toList())
            } else {
                scanUri(uri, loadAsBitmap)
            }
        }

    /**
     * Any exception from the ML Kit task becomes a Failure, and the client is closed after either
     * outcome, so each client serves one image.
     */
    private suspend fun processImages(
        client: BarcodeScanner,
        image: InputImage,
    ): ApiResult<Exception, List<ScanResult>> = withContext(dispatcher) {
        try {
            ApiSuccess(
                client.process(image).await()
                    .map {
                        ScanResult(
                            it.d(),
                            it.c(),
                            QrCodeFormat.fromFormat(it.b())
                        )
                    }
            )
        } catch (e: Exception) {
            ApiFailure(e)
        }
            .also { client.close() }
    }

    private suspend fun scanBitmap(bitmap: Bitmap): ApiResult<Exception, List<ScanResult>> =
        withContext(dispatcher) {
            val image = InputImage.fromBitmap(bitmap, 0)
            val options = BarcodeScannerOptions.Builder()
            // Bitmap scans use a client limited to the formats listed by QrCodeFormat.
            BarcodeScanning.getClient(
                options.setBarcodeFormats(
                    QrCodeFormat.primaryFormat(),
                    *QrCodeFormat.formats().toIntArray()
                ).enableAllPotentialBarcodes().build()
            ).let {
                processImages(it, image)
            }
        }

    private suspend fun scanUri(uri: Uri, loadAsBitmap: Boolean): ApiResult<Exception, List<ScanResult>> =
        withContext(dispatcher) {
            // With loadAsBitmap false, the default client reads the file directly; otherwise the
            // bitmap is loaded first and goes through scanBitmap's format-limited client.
            if (!loadAsBitmap) {
                val image = try {
                    InputImage.fromFilePath(context, uri)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return@withContext ApiFailure(e)
                }

                val client = BarcodeScanning.getClient()

                processImages(client, image)
            } else {
                val bitmap: Bitmap = try {
                    loadBitmap(uri, context)
                } catch (e: Exception) {
                    return@withContext ApiFailure(e)
                }
                scanBitmap(bitmap)
            }
        }

    companion object
}
