package network

import result.ApiResult

/** Runs action with the error of a failure; the result itself is handed on. */
inline fun <E, T> ApiResult<E, T>.onError(action: (E) -> Unit): ApiResult<E, T> {
    if (this is ApiResult.Failure) action(error)
    return this
}
