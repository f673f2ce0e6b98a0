package bannerbinder

import android.content.Context
import androidx.core.view.isVisible
import banner.BannerSlimItem
import databinding.LayoutFinesBannerItemBinding
import ru.syredex.android.R

/** Shows [item] in a banner row: its title and subtitle (each hidden where empty), with the open arrow. */
fun bindBanner(binding: LayoutFinesBannerItemBinding, context: Context, item: BannerSlimItem) {
    binding.tvTitle.text = item.title.orEmpty()
    binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
    binding.tvSubtitle.text = item.subtitle.orEmpty()
    binding.tvSubtitle.isVisible = !item.subtitle.isNullOrEmpty()
    binding.ivImageLeft.isVisible = false
    binding.ivIconRight.setImageResource(R.drawable.ic_plus_white)
    binding.ivIconRight.setColorFilter(context.getColor(R.color.colorAccent))
    binding.ivIconRight.isVisible = true
    binding.container.setBackgroundResource(R.drawable.round_rect_transparent)
}
