package promoitems

/** A list item that holds other items (a carousel, a block). */
interface ItemsGroup {
    val items: List<Any>
}

/** A list item whose showing is reported to analytics under [analyticsId]. */
interface TrackableItem {
    val analyticsId: String?
}
