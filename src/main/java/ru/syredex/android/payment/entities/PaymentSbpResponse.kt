package ru.syredex.android.payment.entities

class PaymentSbpResponse
