package ru.syredex.android.payment

import android.os.Parcelable
import api.ApiService
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import result.ApiResult
import ru.syredex.android.payment.entities.PaymentType

/** The ways of paying that the server offers. */
class PaymentTypesModel(private val api: ApiService) {

    /** The offered ways of paying and those that can be saved; none where the server can't be asked. */
    fun getPaymentTypes(): Single<PaymentTypes> = Single.fromCallable {
        when (val result = runBlocking { api.getAvailablePaymentTypes() }) {
            is ApiResult.Success -> PaymentTypes(
                result.data.types.mapNotNull(::typeOf),
                result.data.savedTypes.mapNotNull(::typeOf),
            )
            else -> PaymentTypes(emptyList(), emptyList())
        }
    }

    /** The payment types, as a stream that a list follows. */
    fun observePaymentTypes(): io.reactivex.Observable<PaymentTypes> = getPaymentTypes().toObservable()

    private fun typeOf(name: String) = PaymentType.entries.find { it.name == name }

    @Parcelize
    data class PaymentTypes(val types: List<PaymentType>, val savedTypes: List<PaymentType>) : Parcelable
}
