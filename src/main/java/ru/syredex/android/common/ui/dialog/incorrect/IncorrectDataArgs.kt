package ru.syredex.android.common.ui.dialog.incorrect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.entities.DebtType

/** What the incorrect-data dialog reports on: the debt, its kind, and the part of the screen the user points at. */
@Parcelize
data class IncorrectDataArgs(
    val debtId: Long,
    val debtType: DebtType,
    val type: IncorrectDataBottomDialog.Type,
) : Parcelable
