package photo

import android.os.Bundle
import android.view.ViewGroup
import adapter.BaseViewHolder
import ru.syredex.android.R

/**
 * Keeps no state and only forwards taps on the add-photo item.
 */
class PhotoButtonViewHolder(parent: ViewGroup) : BaseViewHolder<AddPhotoItem>(parent) {

    override val layoutResId = R.layout.photo_add_item

    override fun bind(item: AddPhotoItem) {
        item.bindButton()
    }

    private fun AddPhotoItem.bindButton() {
        itemView.setOnClickListener { onButtonClick() }
    }

    private fun AddPhotoItem.onButtonClick() {
        // Taps do nothing until a listener is set, and no extras are sent.
        clickListener?.invoke(this, Bundle.EMPTY)
    }
}
