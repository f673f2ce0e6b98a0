package ru.syredex.android.prepay.entity

class FioResponse
