package banners

/** A carousel of banners; its banners may be replaced in place. */
class BannerCarouselItem(items: List<Any>) {

    var items: List<Any> = items
        private set

    fun updateItems(items: List<Any>) {
        this.items = items
    }
}
