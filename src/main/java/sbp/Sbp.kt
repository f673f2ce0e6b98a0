package sbp

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

/** The heading row of the SBP banks; recycler.SimpleItemViewHolder shows it. */
class SbpBankHeaderItem

/** The closing row of the SBP banks. */
class SbpBankFooterItem

/** Closes the SBP banks with a divider line. */
class SbpBankFooterHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_divider
}

/** An SBP bank, shown by its icon. */
data class SbpBankItem(@DrawableRes val icon: Int)

/** Shows an [SbpBankItem]'s icon. */
class SbpBankHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.list_image

    override fun bind(item: Any) {
        (itemView as ImageView).setImageResource((item as SbpBankItem).icon)
    }
}
