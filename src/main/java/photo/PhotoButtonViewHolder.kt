/*
 * Binds an add-photo list row so that tapping anywhere on it passes the bound AddPhotoItem and an
 * empty Bundle to that item's clickListener.
 */
package photo

import android.os.Bundle
import android.view.ViewGroup
import ui.adapter.delegate.BaseViewHolder
import ru.syredex.android.R

class PhotoButtonViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes = R.layout.photo_add_item

    /**
     * Throws ClassCastException if the adapter passes anything other than an AddPhotoItem.
     */
    override fun bind(item: Any) {
        (item as AddPhotoItem).bindButton()
    }

    private fun AddPhotoItem.bindButton() {
        itemView.setOnClickListener { onButtonClick() }
    }

    private fun AddPhotoItem.onButtonClick() {
        // If clickListener is null, the safe call makes the tap do nothing.
        clickListener?.invoke(this, Bundle.EMPTY)
    }
}
