package usecases

import api.ApiService
import r6.s_2
import ru.syredex.android.common.entities.Organization

/** Finds organizations by a part of their name or the start of their INN. */
class SearchOrganizationsUseCase(private val api: ApiService) {

    fun search(query: String): s_2<List<Organization>> = api.searchOrg(query.trim()).o { it.organizations }
}
