package taxutils

import analytics.AnalyticsManager
import ru.syredex.android.R
import ru.syredex.android.common.entities.Document
import strings.StringProvider
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited

/** Whether the tax is still owed, in full or in part. */
fun Tax.isDebt(): Boolean = status == Tax.Status.NOT_PAID || status == Tax.Status.PAID_PARTIALLY

/** Whether the user marked the tax as paid elsewhere. */
fun Tax.isMarked(): Boolean = isMarkedPaid

/** The day on which the tax came to [status], empty where it never did. */
fun Tax.dateForStatus(status: Tax.Status): String = statusDates[status.name].orEmpty()

/** What is owed on a single tax account (kopecks): what it comes to less what was paid, none once it is paid. */
fun TaxUnited.debtAmount(): Long = if (tax.isDebt()) (tax.amount - tax.paidAmount).coerceAtLeast(0L) else 0L

fun TaxUnited.hasDebt(): Boolean = debtAmount() > 0L

/** The document's type as the server names it ("inn", "passport", "snils"), null for the all-documents page. */
fun TaxDocument.docTypeName(): String? = type?.name?.lowercase()

/** Whether this document is of the offer document [type]: any document matches [Document.Type.ANY]. */
fun TaxDocument?.matches(type: Document.Type): Boolean =
    type == Document.Type.ANY || (this?.type != null && this.type.name == type.name)

/** Reports that the user opened the single tax account's explanation from [source]. */
fun AnalyticsManager.logUnitedTaxesInfo(strings: StringProvider, source: String) =
    sendTaxesEvent(R.string.gai_event_taxes_united_info, params = mutableMapOf(strings.getString(R.string.gai_event_param_source) to source))
