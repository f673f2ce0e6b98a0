package ru.syredex.android.common.database

import android.database.sqlite.SQLiteOpenHelper

/** Keeps values by key. */
class CacheDao(private val helper: SQLiteOpenHelper) {

    /** Saves the entry, replacing the one with the same key. */
    fun upsert(entry: CacheEntry) {
        helper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO $TABLE (key, value) VALUES (?, ?)",
            arrayOf<Any>(entry.key, entry.value)
        )
    }

    /** The entry saved under the key, or null. */
    fun get(key: String): CacheEntry? =
        helper.readableDatabase.rawQuery("SELECT key, value FROM $TABLE WHERE key = ?", arrayOf(key)).use { cursor ->
            if (cursor.moveToFirst()) CacheEntry(cursor.getString(0), cursor.getString(1)) else null
        }

    companion object {
        const val TABLE = "cache"
    }
}
