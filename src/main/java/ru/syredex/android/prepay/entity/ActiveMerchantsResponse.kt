package ru.syredex.android.prepay.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class ActiveMerchantsResponse {

    @Parcelize
    class Merchant : Parcelable
}
