package app.pts

import app.stream.FlowStream

/**
 * Обеспечивает удаление лишних данных ПТС
 */
abstract class PtsEntityCleaner {

    /**
     * Сохраняет сущности и удаляет те, чьих идентификаторов нет среди сохраненных
     */
    suspend fun removeKnownEntities(entities: Array<PtsEntity>) {
        // Идентификаторы сохраненных сущностей
        val knownEntityIds = storeAll(*entities)

        // Фильтрация полученных сущностей на основе сохраненных идентификаторов
        val entitiesToRemove = entities.filter { entity -> entity.id !in knownEntityIds }

        // Удаление отфильтрованных сущностей
        deleteAll(*entitiesToRemove.toTypedArray())
    }

    /**
     * Возвращает поток с данными ПТС
     */
    abstract fun fetchPtsByTransportId(transportId: Long): FlowStream<List<PtsEntity>>

    /**
     * Сохраняет сущности ПТС и возвращает список их идентификаторов
     */
    abstract suspend fun storeAll(vararg entities: PtsEntity): List<Long>

    /**
     * Удаляет сущности ПТС
     */
    abstract suspend fun deleteAll(vararg entities: PtsEntity)
}
