package result

/** Runs [action] with a success's value, and hands the result on unchanged. */
inline fun <E, T> ApiResult<E, T>.onSuccess(action: (T) -> Unit): ApiResult<E, T> {
    if (this is ApiResult.Success) action(data)
    return this
}

/** A success's value; a failure throws its error. */
fun <T> ApiResult<Exception, T>.orThrow(): T = when (this) {
    is ApiResult.Success -> data
    is ApiResult.Failure -> throw error
}
