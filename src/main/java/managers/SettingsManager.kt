package managers

/**
 * The texts that the server's settings give the taxes list, by key; the composition root hands in
 * the values it has (none until then), and a missing one reads as empty.
 */
class SettingsManager(private val settings: Map<String, String> = emptyMap()) {

    fun getNotPaidTaxesTitle(): String = settings[NOT_PAID_TITLE].orEmpty()

    fun getNotPaidTaxesSubtitle(): String = settings[NOT_PAID_SUBTITLE].orEmpty()

    private companion object {
        const val NOT_PAID_TITLE = "taxes_not_paid_title"
        const val NOT_PAID_SUBTITLE = "taxes_not_paid_subtitle"
    }
}
