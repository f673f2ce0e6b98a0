package ru.syredex.android.feed.widget.base

class WidgetText
