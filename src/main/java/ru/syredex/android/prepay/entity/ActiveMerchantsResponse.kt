package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The merchants through which the mobile wallets (Google Pay) can pay, per payment system. */
class ActiveMerchantsResponse(val merchants: List<Merchant> = emptyList()) {

    /** A merchant of a payment system, with the gateway that the wallet's token goes to. */
    @Parcelize
    class Merchant(
        val paymentSystem: String = "",
        val gateway: String = "",
        val gatewayMerchantId: String = "",
    ) : Parcelable
}
