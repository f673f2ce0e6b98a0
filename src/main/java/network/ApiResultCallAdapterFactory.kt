/*
 * Adapts Retrofit methods declared to return ApiResult so that HTTP and I/O errors come back as
 * values instead of being thrown. get checks the declared type, and the adapter it returns wraps
 * each Call in ApiResultCall. ApiResultCall turns every outcome into a successful Response
 * carrying Success or Failure. For a suspend method Retrofit looks for an adapter of Call<its
 * return type>, which is why get checks for Call first.
 */
package network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import result.ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** Lets suspending API methods return ApiResult: a success's body, or the error that stopped it. */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returns null for other types, so Retrofit tries the next factory. For
        // ApiResult<Exception, User>, the body type taken from index 1 is User, which the
        // converter then parses.
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != ApiResult::class.java) return null
        val bodyType = getParameterUpperBound(1, resultType as ParameterizedType)
        return object : CallAdapter<Any?, Call<ApiResult<Exception, Any?>>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any?>): Call<ApiResult<Exception, Any?>> = ApiResultCall(call)
        }
    }

    private class ApiResultCall(private val delegate: Call<Any?>) : Call<ApiResult<Exception, Any?>> {

        override fun enqueue(callback: Callback<ApiResult<Exception, Any?>>) {
            delegate.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    // A non-2xx answer still arrives through onResponse. It becomes a Failure
                    // holding the ApiException built from the error body, so the caller is never
                    // thrown at.
                    callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any?>, error: Throwable) {
                    // Throwables that are not Exceptions, such as an Error, are wrapped in
                    // RuntimeException to fit the Failure type.
                    val exception = error as? Exception ?: RuntimeException(error)
                    callback.onResponse(this@ApiResultCall, Response.success(ApiResult.Failure(exception)))
                }
            })
        }

        override fun execute(): Response<ApiResult<Exception, Any?>> = Response.success(toResult(delegate.execute()))

        /**
         * A 2xx response with no body yields Success(null).
         */
        private fun toResult(response: Response<Any?>): ApiResult<Exception, Any?> =
            if (response.isSuccessful) ApiResult.Success(response.body()) else ApiResult.Failure(apiException(response))

        /**
         * The delegate is cloned as well, because a Retrofit Call can be executed only once.
         */
        override fun clone(): Call<ApiResult<Exception, Any?>> = ApiResultCall(delegate.clone())

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
