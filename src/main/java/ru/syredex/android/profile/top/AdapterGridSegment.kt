package ru.syredex.android.profile.top

/**
 * A run of the profile's rows, by their positions in [range], laid out in [spanCount] columns of
 * the two-column grid: 1 for full-width rows, 2 for rows two to a line.
 */
data class AdapterGridSegment(val range: IntRange, val spanCount: Int)
