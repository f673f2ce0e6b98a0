package app.http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * Thrown when a stream was reset with an [ErrorCode].
 */
internal class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
