/*
 * Binds a photo list row: it loads the PhotoVO's image with Picasso into a square, cropped
 * ImageView and forwards taps to the item's clickListener with an empty Bundle.
 */
package photo

import android.os.Bundle
import android.view.ViewGroup
import app.ui.binding.PhotoItemBinding
import app.util.ImageCropTransform
import ui.adapter.delegate.BaseViewHolder
import com.squareup.picasso.RequestCreator
import ru.syredex.android.R
import ru.syredex.android.common.app.App

class PhotoViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes = R.layout.photo_item

    private val picasso = App.appComponent.picassoInstance

    /**
     * The binding attaches to the row view inflated by the base class and is reused on every
     * rebind.
     */
    private val binding = PhotoItemBinding.bind(itemView)

    override fun bind(item: Any) {
        (item as PhotoVO).bindPhoto()
    }

    private fun PhotoVO.bindPhoto() {
        itemView.setOnClickListener { onItemClick() }
        // A local file takes priority, and previewUrl is used only when file is null. downloadUrl
        // is never used for the thumbnail.
        picasso
            .run { if (file != null) load(file) else load(previewUrl) }
            .loadImage()
    }

    private fun RequestCreator.loadImage() {
        // The same corner-radius dimension is passed as both width and height, so the crop is
        // always square at that pixel size.
        val radius = itemView.context.resources.getDimensionPixelSize(R.dimen.radius_image_st14)
        transform(
            ImageCropTransform(
                destinationWidth = radius,
                destinationHeight = radius
            )
        )
        into(binding.image)
    }

    private fun PhotoVO.onItemClick() {
        clickListener?.invoke(this, Bundle.EMPTY)
    }
}
