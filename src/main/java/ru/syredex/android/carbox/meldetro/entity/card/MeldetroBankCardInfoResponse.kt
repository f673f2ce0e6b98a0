package ru.syredex.android.carbox.meldetro.entity.card

class MeldetroBankCardInfoResponse
