package ru.syredex.android.common.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local database, in SQLite through the framework: the user's cars as the server last
 * gave them, and a cache of small values by key. A null name keeps it in memory.
 */
open class Database(context: Context, name: String? = NAME) {

    private val helper = object : SQLiteOpenHelper(context, name, null, VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ${TransportDao.TABLE} (id INTEGER PRIMARY KEY, number TEXT NOT NULL, region TEXT NOT NULL)"
            )
            db.execSQL("CREATE TABLE ${CacheDao.TABLE} (key TEXT PRIMARY KEY, value TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    private val transportDao = TransportDao(helper)
    private val cacheDao = CacheDao(helper)
    private val rowQuery = TransportRowQuery(helper)

    fun transportDao(): TransportDao = transportDao

    fun cacheDao(): CacheDao = cacheDao

    /** The saved cars, the latest first. */
    fun rowQuery(): TransportRowQuery = rowQuery

    fun close() = helper.close()

    companion object {
        const val NAME = "app.db"
        private const val VERSION = 1
    }
}
