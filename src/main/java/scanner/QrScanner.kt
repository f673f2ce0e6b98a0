package scanner

import android.net.Uri
import result.ApiResult

/** Finds the codes in a file: a picture, or each page of a PDF. */
interface QrScanner {
    /** [loadAsBitmap] reads the picture into memory first (for files that another app handed over). */
    suspend fun scan(uri: Uri, loadAsBitmap: Boolean): ApiResult<Exception, List<ScanResult>>
}
