package ru.syredex.android.common.database

/** The app's local database. */
abstract class Database
