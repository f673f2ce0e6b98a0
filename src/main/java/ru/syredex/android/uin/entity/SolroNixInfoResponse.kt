package ru.syredex.android.uin.entity

class SolroNixInfoResponse
