package ru.syredex.android.profile.transport.sts.model.entities

/** A car model the user picks in the car search. */
class CarModel
