package accounts

import android.view.ViewGroup
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// Account rows.
// Items carry no data yet; each holder shows its layout.

/** An account. */
class AccountItem

/** Shows a [AccountItem]. */
class AccountHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
