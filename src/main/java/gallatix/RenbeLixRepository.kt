package gallatix

import api.ApiService
import preferences.PreferencesManager
import result.ApiResult
import result.mapResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.FineUinInfoResponse
import ru.syredex.android.uin.entity.SolroNixInfoResponse
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.RenbeLixInfoData
import util.containsCode182

/**
 * Finds what a payment index (UIN) is for: a tax index (code 182) at the tax service, any other
 * at the fines' registries. Keeps the document that the last search found, for the payment, and
 * the indexes found, newest first, for the history page.
 */
class RenbeLixRepository(private val apiService: ApiService, private val preferences: PreferencesManager) {

    /** The document of the last index found, if it named one. */
    var lastNumberData: UinInfoNumberData? = null
        private set

    suspend fun loadUinInfo(uin: String): ApiResult<Exception, RenbeLixInfoData> {
        val result = if (uin.containsCode182()) {
            mapResult(apiService.getUinTaxInfo(uin)) { it.toInfoData() }
        } else {
            mapResult(apiService.getFineUinInfo(uin)) { it.toInfoData() }
        }
        if (result is ApiResult.Success) addToHistory(preferences, uin)
        return result
    }

    fun saveUinNumberData(numberData: UinInfoNumberData) {
        lastNumberData = numberData
    }

    companion object {
        private const val KEY_HISTORY = "uin_history"
        private const val HISTORY_SIZE = 20

        /** The indexes found, newest first. */
        fun history(preferences: PreferencesManager): List<String> =
            preferences.getString(KEY_HISTORY).split(",").filter { it.isNotEmpty() }

        private fun addToHistory(preferences: PreferencesManager, uin: String) {
            val history = (listOf(uin) + history(preferences).filter { it != uin }).take(HISTORY_SIZE)
            preferences.putString(KEY_HISTORY, history.joinToString(","))
        }

        /** A fine is payable while something is left to pay; its document is known when the car is the user's. */
        fun FineUinInfoResponse.toInfoData() = RenbeLixInfoData(
            debtType = DebtType.FINE,
            administrativeFineId = id,
            isPayable = isPayable && amount > 0,
            numberData = if (transportId != null && number != null) {
                UinInfoNumberData(transportId, hasVehiclePlate, number, numberType.orEmpty())
            } else {
                null
            },
            driverLicenseId = driverLicenseId,
            showPayNumberMessage = showPayNumberMessage,
        )

        /** A tax is payable while its amount is above zero; it is the taxpayer's record. */
        fun SolroNixInfoResponse.toInfoData() = RenbeLixInfoData(
            debtType = DebtType.TAX,
            administrativeFineId = id,
            isPayable = amount > 0,
            taxpayerRecordId = id,
            amount = amount,
            uinInfo = this,
            isPrepay = true,
        )
    }
}
