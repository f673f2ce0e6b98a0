package ru.syredex.android.common.entities

import api.ApiException
import java.io.IOException

/** An error to show the user: the server's code and message, or one of the app's own codes below. */
data class Error(val code: Int, val message: String?) {

    companion object {
        const val NO_CONNECTION = -1
        const val UNKNOWN = -2

        fun noConnection() = Error(NO_CONNECTION, null)

        fun unknown() = Error(UNKNOWN, null)

        /** The server's error of an [ApiException], no connection for a network failure, unknown otherwise. */
        fun from(throwable: Throwable): Error = when (throwable) {
            is ApiException -> Error(throwable.error.code, throwable.error.message)
            is IOException -> noConnection()
            else -> unknown()
        }
    }
}
