/*
 * Checks two loaders against the ApiFixture backend. GetFullscreenStoriesUseCase returns a named
 * story set with its stories, durations, button actions, start page and deep link.
 * EmailContentLoader returns the message for the source named in a story button's action. Both
 * results are read with blockingGet.
 */
package storiesdomain

import api.ApiFixture
import app.lanvetia.EmailContentLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.common.network.response.Content

@RunWith(RobolectricTestRunner::class)
class StoriesUseCasesTest {

    private val fixture = ApiFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `a story set comes with its pages, colours and link, and its button's message as content`() {
        val response = GetFullscreenStoriesUseCase(fixture.apiService).execute("welcome").blockingGet()
        assertEquals(listOf("Fines", "Taxes"), response.stories.map { it.name?.text })
        // The second story has no duration of its own, so the field is null.
        assertEquals(listOf(6L, null), response.stories.map { it.durationSeconds })
        assertEquals("exampleapp://action/pull_email?source=taxes_help", response.stories[1].button?.action)
        assertEquals("0", response.startPage)
        assertEquals("https://pages.invalid/welcome", response.deepLink)

        val content = EmailContentLoader(fixture.apiService).execute("taxes_help").blockingGet()
        assertEquals(Content("Taxes by INN", "The tax service finds the taxes of the INN that you add.", "Got it"), content)
    }

    @Test
    fun `an unknown story set fails`() {
        // blockingGet rethrows the load's error, so an unknown set shows up as a failed
        // runCatching.
        val result = runCatching { GetFullscreenStoriesUseCase(fixture.apiService).execute("nothing").blockingGet() }
        assertTrue(result.isFailure)
    }
}
