package ru.syredex.android.prepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.SolroNixInfoResponse
import ru.syredex.android.uin.entity.UinInfoNumberData

/** Hosts the prepay screen (PrepayFragment) with the intent's extras as its arguments. */
class PrepayActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = PrepayFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {

        /**
         * The prepay screen of the debts [debtIds] (tax ids for TAX, fine ids for FINE), paid by
         * [paymentType]; a positive [amount] is a partial payment.
         */
        fun createIntent(
            context: Context,
            debtType: DebtType,
            debtIds: List<Long>,
            openFrom: String,
            title: String,
            paymentType: PaymentType,
            combined: Boolean = false,
            amount: Long? = null,
        ): Intent =
            Intent(context, PrepayActivity::class.java).apply {
                putExtra("extra_type", debtType as android.os.Parcelable)
                when (debtType) {
                    DebtType.TAX -> putExtra("extra_tax_ids", debtIds.toLongArray())
                    DebtType.FINE -> putExtra("extra_payment_ids", debtIds.toLongArray())
                }
                putExtra("extra_from", openFrom)
                putExtra("extra_title", title)
                putExtra("extra_payment", paymentType.name)
                putExtra("extra_combined", combined)
                amount?.takeIf { it > 0 }?.let { putExtra("extra_partial_amount", it) }
            }

        /**
         * The prepay screen of a debt found by its UIN: the fines [administrativeFines] (found on
         * [driverLicenses] or [taxpayerRecords], which the screen doesn't need), with the UIN's
         * details [uin].
         */
        fun createIntent(
            context: Context,
            debtType: DebtType,
            driverLicenses: List<Long>,
            taxpayerRecords: List<Long>,
            administrativeFines: List<Long>,
            uin: UinInfoNumberData?,
            payNumberMessage: Boolean,
            openFrom: String,
            documentTitle: String,
        ): Intent =
            Intent(context, PrepayActivity::class.java).apply {
                putExtra("extra_type", debtType as android.os.Parcelable)
                when (debtType) {
                    DebtType.TAX -> putExtra("extra_tax_ids", administrativeFines.toLongArray())
                    DebtType.FINE -> putExtra("extra_payment_ids", administrativeFines.toLongArray())
                }
                uin?.let { putExtra("extra_uin_info", it) }
                putExtra("extra_pay_number_message", payNumberMessage)
                putExtra("extra_from", openFrom)
                putExtra("extra_title", documentTitle)
            }

        /**
         * The prepay screen of the debt that a payment index search found ([solronix], by its id).
         * The screen reads only the debt's id: it asks the server again for the amounts, discounts
         * and fees ([debts], [discounts], [fees]); [flavor] and [isPrepay] change nothing on it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createIntent(
            context: Context,
            debtType: DebtType,
            debts: List<Long>,
            discounts: List<Long>,
            fees: List<Long>,
            solronix: SolroNixInfoResponse?,
            openedFrom: String,
            flavor: String,
            isPrepay: Boolean,
        ): Intent = createIntent(context, debtType, listOfNotNull(solronix?.id), openedFrom, solronix?.title.orEmpty(), PaymentType.CARD)

        /**
         * The prepay screen of a deep link: the fines, orders or taxes it names, with the link's
         * extras in [bundle]; [isPrepayAllDebts] pays every tax (or those of [foundDocument]).
         */
        fun newInstance(
            context: Context,
            debtType: DebtType,
            fineIds: List<Long> = emptyList(),
            orderIds: List<Long> = emptyList(),
            taxIds: List<Long> = emptyList(),
            bundle: Bundle,
            analyticsScreenName: String,
            analyticsEventPrefix: String,
            foundDocument: Tax.Document? = null,
            isPrepayAllDebts: Boolean = false,
        ): Intent =
            Intent(context, PrepayActivity::class.java).apply {
                putExtras(bundle)
                putExtra("extra_type", debtType as android.os.Parcelable)
                putExtra("extra_payment_ids", fineIds.toLongArray())
                putExtra("extra_order_ids", orderIds.toLongArray())
                putExtra("extra_tax_ids", taxIds.toLongArray())
                foundDocument?.let { putExtra("extra_tax_document", it) }
                putExtra("extra_pay_all_taxes", isPrepayAllDebts)
                putExtra("extra_analytics_screen_name", analyticsScreenName)
                putExtra("extra_analytics_event_prefix", analyticsEventPrefix)
            }
    }
}
