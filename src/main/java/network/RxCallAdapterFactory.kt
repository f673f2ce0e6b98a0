/*
 * Adapts API methods that return s_2 or b_2. It builds RxJava2's own adapter for Single or
 * Completable and wraps that adapter's result. Errors are passed through apiError, so HTTP
 * failures reach subscribers as ApiException and other errors pass through unchanged.
 */
package network

import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import r6.b_2
import r6.s_2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** Lets API methods return the app's Single and Completable, with HTTP errors as ApiException. */
class RxCallAdapterFactory : CallAdapter.Factory() {
    private val rxJava = RxJava2CallAdapterFactory.create()

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        when (getRawType(returnType)) {
            // Any other return type gives null, so Retrofit moves on to the next factory.
            s_2::class.java -> {
                // For s_2<Foo>, RxJava2CallAdapterFactory is asked for Single<Foo>, and the
                // adapter it returns reports Foo as the response type for the converters.
                val singleType = Types.newParameterizedType(
                    Single::class.java, getParameterUpperBound(0, returnType as ParameterizedType)
                )
                val single = rxJava.get(singleType, annotations, retrofit) as CallAdapter<Any, Single<Any>>
                object : CallAdapter<Any, s_2<Any>> {
                    override fun responseType(): Type = single.responseType()

                    override fun adapt(call: Call<Any>): s_2<Any> =
                        s_2(single.adapt(call).onErrorResumeNext { error: Throwable -> Single.error(apiError(error)) })
                }
            }
            b_2::class.java -> {
                // Completable takes no type argument, so its raw class serves as the return type
                // to adapt.
                val completable = rxJava.get(Completable::class.java, annotations, retrofit) as CallAdapter<Any, Completable>
                object : CallAdapter<Any, b_2> {
                    override fun responseType(): Type = completable.responseType()

                    override fun adapt(call: Call<Any>): b_2 =
                        b_2(completable.adapt(call).onErrorResumeNext { error -> Completable.error(apiError(error)) })
                }
            }
            else -> null
        }
}
