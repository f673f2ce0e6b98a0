package payment.method

/** The subtitle row of the payment methods list: SubtitleViewHolder shows a static layout for it. */
class FeatureManager

/** A header row of the payment methods list with its title and an info button. */
data class TitleItem(val title: String)
