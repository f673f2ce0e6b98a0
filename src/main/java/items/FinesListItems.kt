package items

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

// The rows of a fines list that carry no fine or order of their own.

/** A grey placeholder row shown until the list's first data arrives. */
class SkeletonItem

/** A section's title over its rows, with its text colour (0: the default) and background. */
data class SectionHeaderItem(
    val title: String,
    @ColorRes val textColor: Int = 0,
    @ColorRes val backgroundColor: Int,
)

/** Asks the user to add the documents of a car that has none yet ([transportId]: the car). */
data class TransportDocumentsItem(val transportId: Long)

/** Tells the user that the car [transportId] can get a discount once its registration is added. */
data class TransportRegistrationItem(val transportId: Long)

/** A link under a section that opens its explanation ([textRes]: the link's text). */
data class EventLinkItem(@StringRes val textRes: Int)

/** The place of an offer when there is none to show. */
class EmptyOfferItem

/** Asks the user to rate the app. */
class AppRateItem
