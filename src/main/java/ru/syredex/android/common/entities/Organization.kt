package ru.syredex.android.common.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An organization that the user added to the profile: its kind, name, tax numbers and address. */
@Parcelize
data class Organization(
    val id: Long,
    val type: Int,
    val name: String,
    val inn: String,
    val kpp: String?,
    val address: String?,
) : Parcelable
