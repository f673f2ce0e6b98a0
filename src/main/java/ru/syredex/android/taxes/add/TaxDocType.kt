package ru.syredex.android.taxes.add

/** The documents by which taxes are found, with the name that the server and the links use. */
enum class TaxDocType(val value: String) {
    INN("inn"),
    PASSPORT("passport"),
    SNILS("snils"),
    UIN("uin"),
    ;

    companion object {
        /** The type named [value] (any case), or null for none or an unknown name. */
        @JvmStatic
        fun find(value: String?): TaxDocType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
