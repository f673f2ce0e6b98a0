package app.util

import android.content.Context
import ru.syredex.android.R
import util.formatAmount

/** An amount in kopecks as money, with the currency: 154300 reads "1 543 ₽", 154350 "1 543.50 ₽". */
fun formatMoney(amount: Long, context: Context): String =
    context.getString(R.string.money_rubles, amount.formatAmount(context))
