/*
 * Reads every row of the transport table into TransportEntity objects, highest id first. use
 * closes the cursor once the list is built.
 */
package ru.syredex.android.common.database

import android.database.sqlite.SQLiteOpenHelper

/** Reads the saved cars. */
class TransportRowQuery(private val helper: SQLiteOpenHelper) {

    /** Every saved car, the latest (highest id) first. */
    fun queryAll(): List<TransportEntity> =
        helper.readableDatabase.rawQuery(
            "SELECT id, number, region FROM ${TransportDao.TABLE} ORDER BY id DESC",
            null
        ).use { cursor ->
            buildList {
                // moveToNext starts from before the first row, so each row is visited once, and an
                // empty table gives an empty list.
                while (cursor.moveToNext()) {
                    // The column indexes follow the SELECT's order: id, number, region.
                    add(TransportEntity(cursor.getLong(0), cursor.getString(1), cursor.getString(2)))
                }
            }
        }
}
