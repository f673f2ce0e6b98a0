package result

/** The outcome of a server call: its value, or the error that stopped it. */
sealed class ApiResult<out E, out T> {
    data class Success<out T>(val data: T) : ApiResult<Nothing, T>()

    data class Failure<out E>(val error: E) : ApiResult<E, Nothing>()
}

/** Maps a success's value and hands a failure on unchanged. */
inline fun <E, T, R> mapResult(result: ApiResult<E, T>, transform: (T) -> R): ApiResult<E, R> =
    when (result) {
        is ApiResult.Success -> ApiResult.Success(transform(result.data))
        is ApiResult.Failure -> result
    }
