/*
 * Exercises GetOrganizationUseCase and DeleteOrganizationUseCase over the fixture's API. It sets
 * up an organization with one linked car and one unlinked car, then reads the organization with
 * and without its cars. Finally it deletes the organization and expects a later read to fail. The
 * setup calls must run first, because the use cases only read what the API already holds.
 */
package usecase

import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class OrganizationUseCasesTest {

    @Test
    fun `an organization is read with its cars, and once removed it is found no more`() {
        ApiFixture().use { fixture ->
            val api = fixture.apiService
            // The profile list must hold exactly one profile, because single() throws otherwise,
            // and a non-Success result fails the cast.
            val profileId = runBlocking { (api.getProfileList() as ApiResult.Success).data.profiles.single().id }
            val organization = api.addOrg(profileId, mapOf("inn" to "7701234567", "organizationId" to 9001)).blockingGet().organization
            // Only this car is linked to the organization, so the second car must not appear in
            // the grouped result.
            api.addTransport(profileId, "A123BC", "77", stsNumber = "7700123456", organizationId = organization.id).blockingGet()
            api.addTransport(profileId, "K456MH", "50").blockingGet()
            val get = GetOrganizationUseCase(api)
            val delete = DeleteOrganizationUseCase(api)

            val grouped = get.execute(GetOrganizationUseCase.Params(organization.id, withTransports = true)).blockingGet()
            assertEquals("North Freight LLC" to 4, grouped.organization.name to grouped.organization.type)
            // The brand and model are not passed when the car is added, so they come from the API
            // side for that STS number.
            assertEquals(listOf("A123BC Lada Vesta"), grouped.transports.map { "${it.number} ${it.sts?.brand} ${it.sts?.model}" })
            // With withTransports false no cars are attached, so the list is empty even though one
            // car is linked.
            assertEquals(emptyList<Any>(), get.execute(GetOrganizationUseCase.Params(organization.id, withTransports = false)).blockingGet().transports)

            delete.execute(organization.id).blockingAwait()
            // Once the organization is deleted, reading the same id fails with
            // NoSuchElementException rather than returning an empty result.
            get.execute(GetOrganizationUseCase.Params(organization.id, withTransports = true)).test().await().assertError(NoSuchElementException::class.java)
        }
    }
}
