package ru.syredex.android.common.network.response

import widget.WidgetItem

/** A screen's widgets, in the order it shows them. */
data class WidgetsByScreenResponse(
    val widgets: List<WidgetItem> = emptyList(),
)
