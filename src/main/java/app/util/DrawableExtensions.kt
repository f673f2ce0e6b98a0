package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The drawable [drawableRes] in [context]'s theme. */
fun getDrawableRes(context: Context, @DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

/** The drawable [drawableRes] in this context's theme. */
@JvmName("getDrawableResOf")
fun Context.getDrawableRes(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)
