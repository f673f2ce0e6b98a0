package ru.syredex.android.common.entities

class FullscreenStory
