package ru.syredex.android.prepay.adapter.viewobjects

/** The row that opens and closes the payee's details of a single tax. */
class DetailsToggleVO(var isExpanded: Boolean = false)
