package ru.syredex.android.carbox.meldetro.entity.gasstation

class GasStationsResponse
