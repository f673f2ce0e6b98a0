/*
 * Each document kind carries a lowercase string code; findByValue maps a code back to its
 * constant.
 */
package app.profile.menu

enum class DocumentType(val value: String) {

    TRANSPORT("car"),
    STS("sts"),
    DL("dl"),
    INN("inn"),
    PTS("pts"),
    DC("dc"),
    POLICY("policy"),
    ORGANIZATION("organization"),
    PASSPORT("passport"),
    SNILS("snils"),
    BANK_CARD("bank_card"),
    TRANSPORT_POLICY("car_policy");

    companion object {
        /**
         * Scans entries in declaration order and returns the first match; an unknown code throws
         * NoSuchElementException instead of returning null.
         */
        fun findByValue(value: String) = entries.first { it.value == value }
    }
}
