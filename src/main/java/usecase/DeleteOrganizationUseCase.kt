package usecase

import api.ApiService
import app.usecase.BaseUseCase
import app.util.observeOnMainCompletable
import r6.b_2

/** Removes an organization, by its id, from the user's profile; its cars stay as the user's own. */
class DeleteOrganizationUseCase(private val api: ApiService) : BaseUseCase<Long>() {

    override fun execute(params: Long): b_2 = api.deleteOrganization(params).observeOnMainCompletable()
}
