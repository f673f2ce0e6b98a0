package items

import android.content.Context
import finesdata.Debt
import finesdata.FinesData
import ru.syredex.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A row of a fines list that shows one fine or order: its [title], the line under it ([subtitle]:
 * date and number), the sum ([amount], empty where nothing is shown), a [note] (a discount's end,
 * a paid or processing state; empty where none), and whether it is new since the tab was viewed.
 */
interface DebtRow {
    val id: Long
    val isOrder: Boolean
    val title: String
    val subtitle: String
    val amount: String
    val note: String
    val isNew: Boolean
}

/** The texts of a debt's row, as each kind of row shows them. */
internal object DebtRowTexts {

    fun title(context: Context, debt: Debt, isOrder: Boolean): String =
        debt.title.ifEmpty {
            context.getString(if (isOrder) R.string.fines_list_order_title else R.string.fines_list_fine_title, debt.number)
        }

    fun subtitle(debt: Debt): String =
        listOfNotNull(debt.date?.let(::formatDate), debt.number.takeIf { it.isNotEmpty() }).joinToString(" · ")

    fun amount(context: Context, debt: Debt): String = app.util.formatMoney(debt.amountToPay, context)

    fun paidAmount(context: Context, debt: Debt): String = app.util.formatMoney(debt.paidAmount, context)

    /** The discount's end while it holds, else nothing. */
    fun discountNote(context: Context, debt: Debt): String =
        if (debt.isDiscounted && debt.discountUntil > 0) {
            context.getString(R.string.fines_list_discount_until, formatDate(debt.discountUntil))
        } else {
            ""
        }

    fun formatDate(millis: Long): String = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(Date(millis))
}

/** An unpaid fine in the active sections: its sum to pay and its discount's end. */
data class FineCardItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = false

    companion object {
        fun create(context: Context, fine: Debt, isNew: Boolean) = FineCardItem(
            fine.id, DebtRowTexts.title(context, fine, false), DebtRowTexts.subtitle(fine),
            DebtRowTexts.amount(context, fine), DebtRowTexts.discountNote(context, fine), isNew,
        )
    }
}

/** An additional accrual on a fine: its sum to pay, marked as an accrual. */
data class AdditionalFineCardItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = false

    companion object {
        fun create(context: Context, fine: Debt, isNew: Boolean) = AdditionalFineCardItem(
            fine.id, DebtRowTexts.title(context, fine, false), DebtRowTexts.subtitle(fine),
            DebtRowTexts.amount(context, fine), context.getString(R.string.fines_list_additional), isNew,
        )
    }
}

/** An unpaid order: its sum to pay. */
data class OrderCardItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = true

    companion object {
        fun create(context: Context, order: Debt, isNew: Boolean) = OrderCardItem(
            order.id, DebtRowTexts.title(context, order, true), DebtRowTexts.subtitle(order),
            DebtRowTexts.amount(context, order), DebtRowTexts.discountNote(context, order), isNew,
        )
    }
}

/** An additional accrual on an order: its sum to pay, marked as an accrual. */
data class AdditionalOrderCardItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = true

    companion object {
        fun create(context: Context, order: Debt, isNew: Boolean) = AdditionalOrderCardItem(
            order.id, DebtRowTexts.title(context, order, true), DebtRowTexts.subtitle(order),
            DebtRowTexts.amount(context, order), context.getString(R.string.fines_list_additional), isNew,
        )
    }
}

/** A paid or processing fine: what was paid of it, and its state. */
data class SimpleFineItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = false

    companion object {
        fun create(context: Context, fine: Debt, isNew: Boolean) = SimpleFineItem(
            fine.id, DebtRowTexts.title(context, fine, false), DebtRowTexts.subtitle(fine),
            DebtRowTexts.paidAmount(context, fine),
            context.getString(if (fine.isPayable) R.string.fines_list_processing else R.string.fines_list_paid), isNew,
        )
    }
}

/** A paid or processing order: what was paid of it, and its state. */
data class SimpleOrderItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = true

    companion object {
        fun create(context: Context, order: Debt, isNew: Boolean) = SimpleOrderItem(
            order.id, DebtRowTexts.title(context, order, true), DebtRowTexts.subtitle(order),
            DebtRowTexts.paidAmount(context, order),
            context.getString(if (order.isPayable) R.string.fines_list_processing else R.string.fines_list_paid), isNew,
        )
    }
}

/** A closed fine: no sum, marked closed. */
data class ClosedFineItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = false

    companion object {
        fun create(context: Context, fine: Debt, isNew: Boolean) = ClosedFineItem(
            fine.id, DebtRowTexts.title(context, fine, false), DebtRowTexts.subtitle(fine), "",
            context.getString(R.string.fines_list_closed), isNew,
        )
    }
}

/** A closed order: no sum, marked closed. */
data class ClosedOrderItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = true

    companion object {
        fun create(context: Context, order: Debt, isNew: Boolean) = ClosedOrderItem(
            order.id, DebtRowTexts.title(context, order, true), DebtRowTexts.subtitle(order), "",
            context.getString(R.string.fines_list_closed), isNew,
        )
    }
}

/** A fine paid and awaiting the registry's confirmation: its sum, marked awaiting. */
data class AwaitingFineItem(
    override val id: Long,
    override val title: String,
    override val subtitle: String,
    override val amount: String,
    override val note: String,
    override val isNew: Boolean,
) : DebtRow {
    override val isOrder: Boolean get() = false

    companion object {
        fun create(context: Context, fine: Debt, isNew: Boolean) = AwaitingFineItem(
            fine.id, DebtRowTexts.title(context, fine, false), DebtRowTexts.subtitle(fine),
            DebtRowTexts.amount(context, fine), context.getString(R.string.fines_list_awaiting), isNew,
        )
    }
}

/** What the user paid, shown where nothing is left to pay. */
data class SummaryItem(val summary: FinesData.Summary)

/**
 * An offer in a list's header ([isEmpty]: the tab has no fines): its texts with their colours (null:
 * the default), picture, the link a tap opens, and its button with its colours and link.
 */
data class ContextOfferItem(
    val isEmpty: Boolean,
    val id: Long,
    val title: String?,
    val titleColor: Int?,
    val subtitle: String?,
    val subtitleColor: Int?,
    val image: String?,
    val link: String?,
    val buttonText: String?,
    val buttonColor: Int?,
    val buttonTextColor: Int?,
    val buttonLink: String?,
)
