package app.http2

import java.io.IOException

/**
 * Thrown when a stream was reset with an [ErrorCode].
 */
internal class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
