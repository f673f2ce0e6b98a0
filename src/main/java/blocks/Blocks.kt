package blocks

import android.view.ViewGroup
import android.widget.TextView
import ru.syredex.android.R
import ui.adapter.delegate.BaseViewHolder

// The blocks of a details list.
// Items carry no data yet, but titles and texts; each holder shows its layout.

/** A title. */
class TitleBlock(val text: CharSequence = "")

/** Shows a [TitleBlock]. */
class TitleBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text

    override fun bind(item: Any) {
        (itemView as? TextView)?.text = (item as TitleBlock).text
    }
}

/** A subtitle. */
class SubtitleBlock

/** Shows a [SubtitleBlock]. */
class SubtitleBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}

/** A paragraph of text. */
class TextBlock(val text: CharSequence = "")

/** Shows a [TextBlock]. */
class TextBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text

    override fun bind(item: Any) {
        (itemView as? TextView)?.text = (item as TextBlock).text
    }
}

/** An image. */
class ImageBlock

/** Shows a [ImageBlock]. */
class ImageBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_image
}

/** A button. */
class ButtonBlock

/** Shows a [ButtonBlock]. */
class ButtonBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_button
}

/** A divider line. */
class DividerBlock

/** Shows a [DividerBlock]. */
class DividerBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_divider
}

/** An empty gap. */
class SpacerBlock

/** Shows a [SpacerBlock]. */
class SpacerBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_space
}

/** A list of rows. */
class ListBlock

/** Shows a [ListBlock]. */
class ListBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_group
}

/** A grid of cells. */
class GridBlock

/** Shows a [GridBlock]. */
class GridBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_group
}

/** A carousel of cards. */
class CarouselBlock

/** Shows a [CarouselBlock]. */
class CarouselBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_group
}

/** A loading indicator. */
class LoaderBlock

/** Shows a [LoaderBlock]. */
class LoaderBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_progress
}

/** An error message. */
class ErrorBlock

/** Shows a [ErrorBlock]. */
class ErrorBlockHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    override val layoutRes: Int = R.layout.list_text
}
