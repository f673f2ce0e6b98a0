// Stand-in for AHBottomNavigation's AHBottomNavigationItem (the library is not served here): one
// tab of the bar, a title, an icon and an accent colour, all given as resource ids.
package com.aurelhubert.ahbottomnavigation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class AHBottomNavigationItem(
    @StringRes val titleRes: Int,
    @DrawableRes val drawableRes: Int,
    @ColorRes val colorRes: Int
)
