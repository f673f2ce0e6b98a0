package policy.status

/**
 * Maps string keys of insurance document states to constants, with NONE as the fallback.
 */
enum class OsagoDocumentType(val value: String) {
    NONE(""),

    BUY_POLICY("osago_document_buy_policy"),
    PROLONGATION("osago_document_prolongation"),
    CALCULATION_OFFERS("osago_document_calculation_offers"),
    OFFER_UNPAID("osago_document_offer_unpaid"),
    OFFER_PAID("osago_document_offer_paid"),
    POLICY_RECEIVED("osago_document_policy_received");

    companion object {
        fun fromValue(value: String?): OsagoDocumentType {
            // Exact, case-sensitive match. Null or an unmatched string gives NONE.
            return entries.find { value == it.value } ?: NONE
        }
    }
}
