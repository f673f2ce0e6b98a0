package listitems

import androidx.annotation.DimenRes

/** A thin line between a list's rows: its height ([heightRes], a default where 0). */
data class DividerItem(@DimenRes val heightRes: Int = 0)
