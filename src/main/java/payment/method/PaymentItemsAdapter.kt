/*
 * Maps each list item's exact class to the view holder that draws it, and passes the given click
 * listener on to every holder the adapter creates.
 */
package payment.method

import android.os.Bundle
import items.ShimmerItem
import listconfig.ItemConfig as DefaultDiffCallback
import ui.adapter.delegate.BaseAdapter3

class PaymentItemsAdapter(listener: (Any, Bundle) -> Unit) :
    BaseAdapter3(
        diffCallback = DefaultDiffCallback,
        clickListener = listener
    ) {

    init {

        // View types follow the order of registration, so these get 0, 1, 2 and 3; an item of any
        // other class throws when its type is looked up.
        delegatesManager.addDelegate(PaymentMethodVO::class to ::SelectablePaymentViewHolder)
        delegatesManager.addDelegate(FeatureManager::class to ::SubtitleViewHolder)
        delegatesManager.addDelegate(TitleItem::class to ::TextViewHolder)
        delegatesManager.addDelegate(ShimmerItem::class to ::ShimmerViewHolder)

    }

    companion object
}
