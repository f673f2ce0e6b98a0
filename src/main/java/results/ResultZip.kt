package results

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import result.ApiResult

/**
 * Runs both requests at once; where both succeed, [transform] makes the result of their values,
 * otherwise it fails with both errors (null for the one that succeeded).
 */
suspend fun <E1, A, E2, B, E, R> zipResults(
    first: suspend () -> ApiResult<E1, A>,
    second: suspend () -> ApiResult<E2, B>,
    transform: (Pair<A, B>) -> ApiResult<E, R>,
): ApiResult<Pair<E1?, E2?>, R> = coroutineScope {
    val firstResult = async { first() }
    val secondResult = async { second() }
    val a = firstResult.await()
    val b = secondResult.await()
    if (a is ApiResult.Success && b is ApiResult.Success) {
        when (val zipped = transform(a.data to b.data)) {
            is ApiResult.Success -> zipped
            is ApiResult.Failure -> ApiResult.Failure(null to null)
        }
    } else {
        ApiResult.Failure((a as? ApiResult.Failure)?.error to (b as? ApiResult.Failure)?.error)
    }
}

/** A failure made into the result that [transform] gives for its error; a success stays as it is. */
inline fun <E, T, F> ApiResult<E, T>.mapFailure(transform: (E) -> ApiResult<F, T>): ApiResult<F, T> =
    when (this) {
        is ApiResult.Success -> this
        is ApiResult.Failure -> transform(error)
    }
