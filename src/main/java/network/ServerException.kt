package network

/** The server failed to answer (an HTTP 5xx). */
class ServerException(val code: Int, message: String) : Exception(message)
