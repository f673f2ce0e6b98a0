package network

import api.ApiException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/** The ApiException for a server's error answer: its code and the message in its JSON body. */
fun apiException(response: Response<*>): ApiException {
    val message = runCatching { JSONObject(response.errorBody()!!.string()).optString("message") }
        .getOrNull()
        ?.takeIf { it.isNotEmpty() }
        ?: response.message()
    return ApiException(ApiException.ApiError(response.code(), message))
}

/** An HTTP error becomes the server's ApiException; any other error stays as it is. */
fun apiError(error: Throwable): Throwable =
    if (error is HttpException && error.response() != null) apiException(error.response()!!) else error
