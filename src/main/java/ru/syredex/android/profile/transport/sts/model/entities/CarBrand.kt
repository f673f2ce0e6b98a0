package ru.syredex.android.profile.transport.sts.model.entities

/** A car brand the user picks in the car search. */
class CarBrand
