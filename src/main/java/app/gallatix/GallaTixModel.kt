package app.gallatix

import api.ApiService
import result.ApiResult

/** Sends the server the text of a code that held no payment index, so the recogniser can learn it. */
class GallaTixModel(private val apiService: ApiService) {

    suspend fun checkUin(text: String): ApiResult<Exception, Unit> = apiService.parseFineUin(text)
}
