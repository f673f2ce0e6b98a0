package ru.syredex.android.uin.entity

class FineUinInfoResponse
