/*
 * Runs zipResults over real use cases and over literal results: when both succeed the values come
 * as a pair, and when either fails the errors come as a pair with the succeeded side null.
 */
package results

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import usecases.GetAvailableMethodsUseCase
import usecases.GetSpbBanksSuspendUseCase

@RunWith(RobolectricTestRunner::class)
class ResultZipTest {

    @Test
    fun `the retry screen's two loads give both values, or the first error where one fails`() = ApiFixture().use { fixture ->
        val api = fixture.apiService
        // mapFailure keeps the methods' error when there is one, and otherwise the banks' error.
        suspend fun load() = zipResults(
            { GetAvailableMethodsUseCase(api)(404, "fine") },
            { GetSpbBanksSuspendUseCase(api)(DebtType.FINE) },
        ) { (methods, banks) -> ApiResult.Success(methods to banks) }.mapFailure { (methodsError, banksError) -> ApiResult.Failure(methodsError ?: banksError) }

        // No payment 404 was made: the methods fail and the banks' success is left out of the error.
        val failed = runBlocking { load() } as ApiResult.Failure
        // The code comes from the backend's error for order 404.
        assertEquals(404, (failed.error as ApiException).error.code)

        val both = runBlocking {
            // The banks' list and 1 arrive as one Pair, in the order of the two lambdas.
            zipResults({ GetSpbBanksSuspendUseCase(api)(DebtType.TAX) }, { ApiResult.Success(1) }) { ApiResult.Success(it) }
        }
        assertTrue(both is ApiResult.Success && both.data.first.isNotEmpty() && both.data.second == 1)
        // The first lambda succeeded, so the first error slot is null while the second holds
        // "down".
        assertNull((runBlocking { zipResults({ ApiResult.Success(0) }, { ApiResult.Failure("down") }) { ApiResult.Success(it) } } as ApiResult.Failure).error.first)
    }
}
