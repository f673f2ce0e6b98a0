package ru.syredex.android.common.database

import android.database.sqlite.SQLiteOpenHelper

/** Writes the user's cars. */
class TransportDao(private val helper: SQLiteOpenHelper) {

    /** Saves the car, replacing the row with the same id. */
    fun upsert(transport: TransportEntity) {
        helper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO $TABLE (id, number, region) VALUES (?, ?, ?)",
            arrayOf<Any>(transport.id, transport.number, transport.region)
        )
    }

    companion object {
        const val TABLE = "transport"
    }
}
