package ru.syredex.android.prepay.entity

class AmountForOrdinancesResponse
