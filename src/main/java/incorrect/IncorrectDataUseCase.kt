package incorrect

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataResult

/** Sends the user's report that a fine's or tax's data is wrong or missing. */
class IncorrectDataUseCase(private val apiService: ApiService) {

    suspend fun send(id: Long, type: String, result: IncorrectDataResult): ApiResult<Exception, Unit> =
        apiService.postIncorrectData(id, type, result)
}
