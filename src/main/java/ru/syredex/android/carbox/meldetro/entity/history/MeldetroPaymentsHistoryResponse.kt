package ru.syredex.android.carbox.meldetro.entity.history

class MeldetroPaymentsHistoryResponse
