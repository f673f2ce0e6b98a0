package ru.syredex.android.carbox.meldetro.profile.cards.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A saved bank card in the fuel service's card list. */
@Parcelize
data class MeldetroCardVO(
    val id: String = "",
    val pan: String = "",
    val paymentSystem: String = "",
) : Parcelable
