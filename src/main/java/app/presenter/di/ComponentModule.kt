/*
 * Builds the networking objects by hand. It makes a Moshi with the app's custom adapters and a
 * ZDependency that pairs a new OkHttpClient with baseUrl; each zDependency call makes a separate
 * client. autoPaymentApi and getFaSecondary each build their own Retrofit from the ZDependency and
 * converter they are given.
 */
package app.presenter.di

import api.ApiService
import api.AutoPaymentApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import json.MoshiConverter
import network.ApiResultCallAdapterFactory
import network.RxCallAdapterFactory
import network.ZDependency
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.syredex.android.common.quiz.entities.AnswerType
import ru.syredex.android.common.serializers.AnyBooleanAdapter
import ru.syredex.android.common.serializers.AnyStringAdapter
import ru.syredex.android.common.serializers.BigDecimalAdapter
import ru.syredex.android.common.serializers.CoordinatesAdapter
import ru.syredex.android.common.serializers.DateTimeAdapter
import ru.syredex.android.common.serializers.NullToEmptyStringAdapter
import ru.syredex.android.common.serializers.NullToLongAdapter
import ru.syredex.android.common.serializers.StringToLongAdapter

/** Builds the network layer: the app's Moshi, the HTTP client and the two Retrofit APIs. */
class ComponentModule {

    /**
     * Moshi asks adapters in the order they were added, so these custom ones take precedence.
     * addLast keeps the reflective KotlinJsonAdapterFactory at the end, for any type that none of
     * them handles.
     */
    fun moshi(): Moshi = Moshi.Builder()
        .add(AnyBooleanAdapter())
        .add(AnyStringAdapter())
        .add(BigDecimalAdapter)
        .add(CoordinatesAdapter())
        .add(DateTimeAdapter())
        .add(NullToEmptyStringAdapter())
        .add(NullToLongAdapter())
        .add(StringToLongAdapter())
        .add(AnswerType.Adapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /** The base URL is the system property api.base_url, so a run can point the app at its server. */
    fun zDependency(): ZDependency =
        ZDependency(OkHttpClient(), baseUrl)

    fun autoPaymentApi(zDependency: ZDependency, tApi: MoshiConverter): AutoPaymentApi =
        retrofit(zDependency, tApi).create(AutoPaymentApi::class.java)

    fun getFaSecondary(zDependency: ZDependency, tApi: MoshiConverter): ApiService =
        retrofit(zDependency, tApi).create(ApiService::class.java)

    /**
     * Call adapter factories are tried in order: ApiResultCallAdapterFactory gets the first chance
     * at each return type, and RxCallAdapterFactory handles only what it declines.
     */
    private fun retrofit(zDependency: ZDependency, tApi: MoshiConverter): Retrofit = Retrofit.Builder()
        .baseUrl(zDependency.baseUrl)
        .client(zDependency.okHttpClient)
        .addCallAdapterFactory(ApiResultCallAdapterFactory())
        .addCallAdapterFactory(RxCallAdapterFactory())
        .addConverterFactory(tApi.factory)
        .build()

    companion object {
        // baseUrl reads this property on every access. A value set here must end with a slash, as
        // Retrofit's baseUrl requires, just as the default does.
        const val BASE_URL_PROPERTY = "api.base_url"
        // Used when the property is unset. This is the loopback address, so requests then reach
        // only a server on the same device.
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

        /** The server's address, which its own pages also live under. */
        val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
    }
}
