/*
 * Storage contract for organizations in which subclasses supply queries, writes and deletes. The
 * only shared logic is syncOrganizations, which asks findExistingIds which of the given
 * organizations are already stored and saves the rest.
 */
package organization

import r6.b_2
import r6.h_2
import r6.s_2

abstract class OrganizationRepository {
    abstract fun getDatabase(): s_2<List<OrganizationEntity>>
    abstract fun observeById(id: Long): s_2<OrganizationEntity>
    abstract fun observeByProfile(profileId: Long): b_2
    abstract fun observeAll(): h_2<List<OrganizationEntity>>
    abstract suspend fun saveOrganizations(vararg organizations: OrganizationEntity)
    
    // Saves only the organizations whose ids are not stored yet.
    suspend fun syncOrganizations(organizations: Array<OrganizationEntity>) {
        val existingIds = findExistingIds(*organizations)
        // For input ids 1, 2 and 3 with stored ids [2], only 1 and 3 remain, and duplicates in the
        // input are not removed.
        val newOrganizations = organizations.filter { org -> !existingIds.contains(org.id) }
        // When every id is already stored, saveOrganizations is still called, with no arguments.
        saveOrganizations(*newOrganizations.toTypedArray())
    }
    
    abstract suspend fun findExistingIds(vararg organizations: OrganizationEntity): List<Long>
    abstract suspend fun deleteByIds(ids: List<Long>)
    abstract suspend fun clearAll()
}
