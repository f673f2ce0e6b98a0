/*
 * Checks the landing presenter's figures for deduction categories. On attach it selects MORTGAGE
 * with a limit of 300000000, a default amount of three quarters of that, and a deduction of 13 per
 * cent. The recording view keeps only selection, limit and amount calls as strings, in order, so
 * the assertion also fixes the order of those calls.
 */
package ru.syredex.android.taxes.sydavan.landing

import analytics.analyticsManager
import android.os.Bundle
import api.ApiFixture
import category.Category
import category.CategoryItem
import coroutines.AppCoroutineDispatcherProvider
import landingview.NdflkaLandingView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SydavanLandingPresenterTest {
    private val fixture = ApiFixture()

    @After
    fun tearDown() = fixture.close()

    private class RecordingView : NdflkaLandingView {
        val amounts = mutableListOf<String>()
        override fun showCategories(categories: List<Any>) = Unit
        override fun selectCategory(item: CategoryItem) { amounts += "select ${item.category}" }
        override fun showMaxAmount(amount: Long) { amounts += "max $amount" }
        override fun showMaxTaxAmount(amount: Long) = Unit
        override fun showAmounts(amount: Long, taxAmount: Long) { amounts += "$amount -> $taxAmount" }
        override fun showFeatures(features: List<Any>) = Unit
    }

    @Test
    fun `a category sets the limit, the default is three quarters of it, and the deduction is 13 per cent up to the category's cap`() {
        val presenter = SydavanLandingPresenter(
            RuntimeEnvironment.getApplication().resources, fixture.analyticsManager(), AppCoroutineDispatcherProvider(),
        )
        val view = RecordingView()
        presenter.attachView(view)
        presenter.onItemSelected(CategoryItem(Category.FITNESS), Bundle())
        // FITNESS caps at 12000000: 10000000 gives 13 per cent of itself, 1300000, while 20000000
        // gives 1560000, which is 13 per cent of the cap.
        presenter.onAmountChanged(100_000_00)
        presenter.onAmountChanged(200_000_00)

        // 225000000 is 0.75 of 300000000, and 29250000 is 13 per cent of 225000000; the FITNESS
        // default 9000000 is 0.75 of 12000000.
        assertEquals(
            listOf(
                "select MORTGAGE", "max 300000000", "225000000 -> 29250000",
                "select FITNESS", "max 12000000", "9000000 -> 1170000",
                "10000000 -> 1300000", "20000000 -> 1560000",
            ),
            view.amounts,
        )
    }
}
