package payment.method

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FeedShimmerItemBinding
import ui.adapter.delegate.BaseViewHolder2

/** The row that shimmers while the other ways to pay load (items.ShimmerItem): a static layout, nothing to bind. */
class ShimmerViewHolder(parent: ViewGroup) : BaseViewHolder2(parent) {

    override fun bind(item: Any) = Unit

    override fun createBinding(parent: ViewGroup) = FeedShimmerItemBinding.inflate(LayoutInflater.from(context), parent, false)
}
