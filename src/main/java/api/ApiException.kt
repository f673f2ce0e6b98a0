package api

/** A server's answer that reports an error: its HTTP code and the server's message. */
class ApiException(val error: ApiError) : Exception(error.message) {

    data class ApiError(val code: Int, val message: String?)
}
