package ru.syredex.android.prepay.adapter.viewobjects

/**
 * The amount row of the prepay screen: the commission and total in kopecks, the title and subtitle,
 * the commission's description, the fees, what a click on it opens, the link's text, and a reduced
 * commission or cashback offer where one applies.
 */
data class AmountVO(
    val commission: Long,
    val total: Long,
    val title: String,
    val subtitle: String,
    val description: String?,
    val fees: Long,
    val clickType: String,
    val linkText: String?,
    val discountAmount: Long? = null,
    val cashbackPercent: Int? = null,
    val cashbackMonths: Int? = null,
)
