package listitems

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

/** A list's empty row: its height ([heightRes], a default where 0) and background colour ([colorRes], none where 0). */
data class SpaceItem(
    @DimenRes val heightRes: Int = 0,
    @ColorRes val colorRes: Int = 0,
    /** Whether it separates promo banners, which the list hides with them. */
    val isPromoSpace: Boolean = false,
)
