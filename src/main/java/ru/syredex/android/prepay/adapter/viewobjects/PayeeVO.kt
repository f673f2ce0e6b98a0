package ru.syredex.android.prepay.adapter.viewobjects

/** The payee's details of a payment: UIN, receiver, INN, KPP, account, bank, BIK, correspondent account and KBK. */
data class PayeeVO(val details: List<String>)
