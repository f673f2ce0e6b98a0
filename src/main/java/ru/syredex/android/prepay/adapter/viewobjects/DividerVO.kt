package ru.syredex.android.prepay.adapter.viewobjects

/** A divider between rows of the prepay screen. */
class DividerVO
