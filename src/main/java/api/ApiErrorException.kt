package api

/** The server answered, but with data that the app can't read. */
class ApiErrorException(message: String, cause: Throwable? = null) : Exception(message, cause)
