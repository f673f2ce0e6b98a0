package ru.syredex.android.osago.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the feed's insurance policy widget is set up for: the car's plate and its policy, where it has one. */
@Parcelize
data class OsagoWidgetSettingsArgs(
    val carNumber: String,
    val policyNumber: String? = null,
) : Parcelable
