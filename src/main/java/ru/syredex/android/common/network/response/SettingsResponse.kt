package ru.syredex.android.common.network.response

class SettingsResponse
