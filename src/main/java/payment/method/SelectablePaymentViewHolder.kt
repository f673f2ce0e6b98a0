/*
 * Draws one payment method row. When the method is unavailable, the row is dimmed, its selection
 * marks are hidden and an info icon is shown instead. The row and the info icon both report taps
 * through the shared click listener, and the bundle they send tells the two apart.
 */
package payment.method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.ItemPaymentMethodBinding
import ru.syredex.android.common.app.App
import ui.adapter.delegate.BaseViewHolder2

class SelectablePaymentViewHolder(parent: ViewGroup) : BaseViewHolder2(parent) {

    override fun bind(item: Any) = bindPaymentMethod(item as PaymentMethodVO)

    override fun createBinding(parent: ViewGroup) =
        ItemPaymentMethodBinding.inflate(LayoutInflater.from(context), parent, false)

    fun bindPaymentMethod(item: PaymentMethodVO) {

        // An unavailable method never shows the current label or the selected background, whatever
        // its flags say.
        if (!item.method.isAvailable) {
            setContentAlpha(0.5f)

            (binding as ItemPaymentMethodBinding).viewSelectBackground.isVisible = false
            (binding as ItemPaymentMethodBinding).tvCurrentLabel.isVisible = false

            (binding as ItemPaymentMethodBinding).ivInfo.isVisible = true
            (binding as ItemPaymentMethodBinding).ivInfo.setOnClickListener {
                // A row tap sends an empty bundle, so this flag is how the listener knows the info
                // icon was tapped.
                clickListener?.invoke(item, bundleOf("is_info_click" to true))
            }

        } else {
            // Alpha is set back to full here because holders are reused; a row last bound as
            // unavailable would otherwise stay dimmed.
            setContentAlpha(1.0f)

            (binding as ItemPaymentMethodBinding).tvCurrentLabel.isVisible = item.method.isCurrentPaymentMethod
            (binding as ItemPaymentMethodBinding).viewSelectBackground.isVisible = item.isSelected

            (binding as ItemPaymentMethodBinding).ivInfo.isVisible = false
        }

        (binding as ItemPaymentMethodBinding).root.setOnClickListener {
            clickListener?.invoke(item, Bundle.EMPTY)
        }
        (binding as ItemPaymentMethodBinding).tvTitle.text = item.method.title
        // The image is scaled to fit the icon view without cropping.
        App.appComponent.picassoInstance.load(item.method.iconUrl)
            .fit()
            .centerInside()
            .into((binding as ItemPaymentMethodBinding).ivIcon)
    }

    private fun setContentAlpha(alpha: Float) {
        with((binding as ItemPaymentMethodBinding)) {
            tvTitle.alpha = alpha
            ivIcon.alpha = alpha
        }
    }

    companion object
}
