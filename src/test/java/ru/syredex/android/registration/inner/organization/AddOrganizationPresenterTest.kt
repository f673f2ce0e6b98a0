/*
 * Tests the organization search presenter, built from real use cases over an in-memory API
 * fixture, with a view that records each item list it is given. A search that finds nothing must
 * end in a list holding a single SupportItem with the query. Lists arrive asynchronously, so
 * awaitList runs the main looper until a result list follows the empty one shown during the
 * search.
 */
package ru.syredex.android.registration.inner.organization

import analytics.analyticsManager
import android.os.Bundle
import android.os.Looper
import api.ApiFixture
import coroutines.AppCoroutineDispatcherProvider
import features.FeatureManager
import items.SupportItem
import organizations.AddOrganizationView
import organizations.AddOrganizationViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferencesManager
import sync.FineSyncModel
import usecases.AddOrganizationUseCase
import usecases.SearchOrganizationsUseCase

@RunWith(RobolectricTestRunner::class)
class AddOrganizationPresenterTest {

    /**
     * One fixture per test instance, closed after each test.
     */
    private val fixture = ApiFixture()
    private val lists = mutableListOf<List<Any?>>()
    private val view = object : AddOrganizationView {
        override fun initViews() {}
        override fun setItems(items: List<Any>) { lists += items }
        override fun setSearchButtonEnabled(isEnabled: Boolean) {}
        override fun setProgressVisible(isVisible: Boolean) {}
        override fun onSearchStarted() {}
        override fun handleErrorItemClick() {}
        override fun showOrganizationAdded() {}
        override fun close() {}
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `none found offers support with the query`() {
        val context = RuntimeEnvironment.getApplication()
        val presenter = AddOrganizationPresenter(
            context.resources, SearchOrganizationsUseCase(fixture.apiService), AddOrganizationUseCase(fixture.apiService),
            FineSyncModel(), fixture.analyticsManager(),
            FeatureManager(fixture.apiService, PreferencesManager(context)), AppCoroutineDispatcherProvider(),
        )
        // Arguments are read from an empty bundle before the view state and the view are set.
        presenter.readArguments(Bundle())
        presenter.setViewState(AddOrganizationViewState())
        presenter.attachView(view)

        presenter.onSearchQuery("Nothing like it")
        assertEquals(listOf(SupportItem(query = "Nothing like it")), awaitList())
    }

    /** The next list that isn't the empty one shown while a search runs. */
    private fun awaitList(): List<Any?> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // With no empty list recorded yet, the index is -1 and the loop keeps waiting.
            val index = lists.indexOfLast { it.isEmpty() }
            // Returns the last list only when an empty list came before it. With recorded lists
            // [[], [SupportItem]], the empty one is at index 0, below lastIndex 1, so the
            // SupportItem list is returned; a lone [] keeps the loop waiting. The lists are
            // cleared so that a later call waits for new ones.
            if (index >= 0 && index < lists.lastIndex) return lists.last().also { lists.clear() }
            // Sleeps between passes so work on other threads can post its result.
            Thread.sleep(20)
        }
        // After ten seconds the test fails, naming the lists seen so far.
        error("No list came: $lists")
    }
}
