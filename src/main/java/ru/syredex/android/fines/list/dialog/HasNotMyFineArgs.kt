package ru.syredex.android.fines.list.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The "not my fine" questionnaire's argument: the fines tab it was opened from. */
@Parcelize
data class HasNotMyFineArgs(val tabId: Long) : Parcelable
