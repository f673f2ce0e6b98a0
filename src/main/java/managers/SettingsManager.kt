package managers

import api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import result.ApiResult

/**
 * The texts that the server's settings give the taxes list, by key: asked for once the manager is
 * made; a getter waits for them where they haven't come yet, and a missing one reads as empty.
 */
class SettingsManager(api: ApiService) {

    private val settings = CoroutineScope(Dispatchers.IO).async {
        (api.getSettings() as? ApiResult.Success)?.data?.settings.orEmpty()
    }

    fun getNotPaidTaxesTitle(): String = setting(NOT_PAID_TITLE)

    fun getNotPaidTaxesSubtitle(): String = setting(NOT_PAID_SUBTITLE)

    private fun setting(key: String): String = runBlocking { settings.await() }[key].orEmpty()

    private companion object {
        const val NOT_PAID_TITLE = "taxes_not_paid_title"
        const val NOT_PAID_SUBTITLE = "taxes_not_paid_subtitle"
    }
}
