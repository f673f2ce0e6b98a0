package ru.syredex.android.taxes.details.movetopaid

import api.ApiService
import result.ApiResult

/** Tells the server that the user paid a tax elsewhere, so that it counts as paid. */
class MoveTaxToPaidUseCase(private val api: ApiService) {

    suspend fun execute(taxId: Long): ApiResult<Exception, Unit> = api.markTaxPaidOffline(taxId.toString())
}
