package response

import result.ApiResult
import result.mapResult

/** Collects a successful response into the value that transform makes of it. */
inline fun <E, T, R> ApiResult<E, T>.collectResponse(transform: (T) -> R): ApiResult<E, R> =
    mapResult(this, transform)
