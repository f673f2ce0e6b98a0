package nofine

import api.ApiService
import result.ApiResult

/** Reports to the server that the user holds a fine that isn't theirs. */
class HasNotMyFineUseCase(private val apiService: ApiService) {

    suspend operator fun invoke(): ApiResult<Exception, Unit> = apiService.incorrectDataNoFine()
}
