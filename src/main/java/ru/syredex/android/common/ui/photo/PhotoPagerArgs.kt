package ru.syredex.android.common.ui.photo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the photo pager shows: the photos' URLs, whose photos they are, and the one shown first. */
@Parcelize
data class PhotoPagerArgs(
    val urls: List<String>,
    val type: PhotoPagerFragment.Type,
    val currentIndex: Int,
) : Parcelable
