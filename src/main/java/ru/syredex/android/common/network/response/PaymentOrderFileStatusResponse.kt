package ru.syredex.android.common.network.response

/** The state of a payment order's file: 0 ready to send, 1 being processed, 2 neither. */
data class PaymentOrderFileStatusResponse(val status: Int)
