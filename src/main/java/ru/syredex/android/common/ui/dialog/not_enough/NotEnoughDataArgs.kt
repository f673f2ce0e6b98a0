package ru.syredex.android.common.ui.dialog.not_enough

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.entities.DebtType

/** The fine or tax whose missing data the user reports: its id, its kind and its UIN. */
@Parcelize
data class NotEnoughDataArgs(
    val id: Long,
    val type: DebtType,
    val uin: String?,
) : Parcelable
