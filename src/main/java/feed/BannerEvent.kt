package feed

/** A banner item that reports an analytics event when it is used. */
interface BannerEvent {
    val event: String?
}
