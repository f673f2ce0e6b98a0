package util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** The Parcelable under [key], or null where there is none or it is of another type (typed lookup on API 33 and later). */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
