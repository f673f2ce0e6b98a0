package payments

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// Payment method rows.
// Items carry no data yet; each holder shows its layout.

/** A payment method. */
class PaymentMethodItem

/** Shows a [PaymentMethodItem]. */
class PaymentMethodHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
