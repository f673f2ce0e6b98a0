package features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row that tells of one feature: its picture and text. */
data class FeatureItem(@DrawableRes val imageRes: Int, @StringRes val textRes: Int)
