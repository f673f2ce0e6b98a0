/*
 * Storage contract for inn records that leaves lookups, inserts and deletes to subclasses. It
 * supplies saveMissingInns, which first asks getExistingIds which ids are already stored and then
 * passes only the remaining records to insertInns.
 */
package app.inn.storage

import q7.f_2
import r6.h_2

abstract class InnStorage {
    abstract val innDao: h_2<List<InnEntity>>
    abstract val localStore: f_2<List<InnEntity>>
    abstract suspend fun getExistingIds(vararg inns: InnEntity): List<Long>
    abstract suspend fun insertInns(vararg inns: InnEntity)
    abstract suspend fun replaceInns(inns: Array<InnEntity>)
    abstract suspend fun getAllInns(): List<InnEntity>
    abstract suspend fun deleteInn(id: Long)
    abstract suspend fun deleteByIds(ids: List<Long>)
    abstract suspend fun deleteAllInns()
    abstract suspend fun findInnByNumber(number: String): InnEntity?
    abstract suspend fun findInnById(id: Long): InnEntity?
    suspend fun saveMissingInns(inns: Array<InnEntity>) {
        val existingIds = getExistingIds(*inns)
        // An empty filtered array is still passed to insertInns, and records in inns that share an
        // unstored id all go through.
        insertInns(*inns.filterNot { innEntity ->
            innEntity.id in existingIds
        }.toTypedArray())
    }
}
