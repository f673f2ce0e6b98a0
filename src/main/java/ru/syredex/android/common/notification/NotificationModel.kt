package ru.syredex.android.common.notification

class NotificationModel
