package user

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.network.response.UserResponse

/** The signed-in user, from the server; a failed request throws its error. */
class GetUserUseCase(private val api: ApiService) {

    suspend fun execute(): UserResponse = when (val result = api.getUser()) {
        is ApiResult.Success -> result.data
        is ApiResult.Failure -> throw result.error
    }
}
