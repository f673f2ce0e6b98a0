package app.http2

import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

/** Listener to be notified of HTTP/2 activity. */
internal interface Http2Listener {
    /**
     * Invoked when HTTP/2 stream headers are received.
     *
     * @param streamId The ID of the stream.
     * @param requestHeaders The received request headers.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean

    /**
     * Invoked when HTTP/2 stream response headers are received.
     *
     * @param streamId The ID of the stream.
     * @param responseHeaders The received response headers.
     */
    fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<*>,
        inFinished: Boolean
    ): Boolean

    fun onStreamError(streamId: Int, errorCode: ErrorCode)

    /**
     * The none listener below shows the expected handling: all length bytes of the payload are
     * read or skipped before returning.
     */
    fun onDataReceived(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    companion object {
        /** Accepts all headers and discards any received data. */
        @JvmField
        val none: Http2Listener = object : Http2Listener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<*>) = true
            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<*>,
                inFinished: Boolean
            ) = true
            // Stream errors are ignored and nothing is kept.
            override fun onStreamError(streamId: Int, errorCode: ErrorCode) { }

            override fun onDataReceived(
                streamId: Int,
                source: BufferedSource,
                length: Int,
                inFinished: Boolean
            ): Boolean {
                // Consumes exactly length bytes even though they are discarded, so the source is
                // left at the start of the next frame.
                source.skip(length.toLong())
                return true
            }
        }
    }
}
