package ru.syredex.android.fines.details.entity

/** The addresses of a fine's photos, from the camera that recorded it. */
class FinePhotosResponse(val photos: List<String>)
