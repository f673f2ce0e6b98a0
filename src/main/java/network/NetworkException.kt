package network

import java.io.IOException

/** The server could not be reached (no connection, a timeout): not an answer of the server's. */
class NetworkException(cause: Throwable? = null) : IOException(cause)
