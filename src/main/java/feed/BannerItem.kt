package feed

/** An item of a banner widget. */
interface BannerItem
