package G4

/**
 * Stands in for a spotlight tutorial library's rounded-rectangle shape (not served), under the
 * short name the code calls: the hole of [height] by [width] px with corners of [radius] px, that
 * opens in [duration] ms.
 */
class b_2(val height: Float, val width: Float, val radius: Int, val duration: Long)
