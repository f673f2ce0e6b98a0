package adapter

import androidx.annotation.DrawableRes

/** A list's section header: its title, with an icon where it has one. */
data class HeaderItem(val title: String, @DrawableRes val icon: Int = 0)
