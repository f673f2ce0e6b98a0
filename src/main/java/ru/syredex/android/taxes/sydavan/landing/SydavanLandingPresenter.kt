/*
 * Drives the landing screen: on first view attach it pushes a fixed list of categories and
 * features to the view, selects mortgage and sends an open event. Choosing a category sets the max
 * amount and its tax cap. onAmountChanged then uses that cap to clamp the tax computed from the
 * user's amount, and both paths hand amount pairs to viewState.showAmounts. Analytics events go
 * out for open, for category changes and for the first amount change.
 */
package ru.syredex.android.taxes.sydavan.landing

import android.content.res.Resources
import android.os.Bundle
import analytics.AnalyticsManager
import category.Category
import category.CategoryItem
import coroutines.CoroutineDispatcherProvider
import features.FeatureItem
import landingview.NdflkaLandingView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import listitems.SpaceItem
import utils.calculatePercentInt

class SydavanLandingPresenter(
    private val resources: Resources,
    private val analyticsManager: AnalyticsManager,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<NdflkaLandingView>(coroutineDispatcherProvider) {

    /**
     * Guards showHintOnce so the hint analytics event is sent at most once per presenter instance.
     */
    private var hintShown = false
    /**
     * Written only by applyCategory; until it runs both caps stay 0, so onAmountChanged would
     * clamp any tax to 0.
     */
    private var maxAmount = 0L
    private var maxTaxAmount = 0L

    private fun populateCategories() {
        val categories = listOf(
            CategoryItem(Category.MORTGAGE),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.INSURANCE),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.REAL_ESTATE),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.FITNESS),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.EDUCATION),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.MEDICAL),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.INVESTMENTS),
            SpaceItem(R.dimen.padding_16),
            CategoryItem(Category.NPF),
        )
        viewState.showCategories(categories)
        // Mortgage is both marked selected and applied here so the max and tax caps are filled
        // before any amount change arrives.
        val defaultCategory = Category.MORTGAGE
        viewState.selectCategory(CategoryItem(defaultCategory))
        applyCategory(defaultCategory)
    }

    private fun populateFeatures() {
        val features = listOf(
            FeatureItem(
                imageRes = R.drawable.plots_notebook_coins,
                textRes = R.string.sydavan_landing_minimal_amount
            ),
            SpaceItem(R.dimen.padding_32),
            FeatureItem(
                imageRes = R.drawable.plots_lightning,
                textRes = R.string.sydavan_landing_quick_processing
            ),
            SpaceItem(R.dimen.padding_32),
            FeatureItem(
                imageRes = R.drawable.plots_notebook_paper,
                textRes = R.string.sydavan_landing_few_documents
            ),
            SpaceItem(R.dimen.padding_32),
            FeatureItem(
                imageRes = R.drawable.plots_stars,
                textRes = R.string.sydavan_landing_worldwide_existence
            ),
            SpaceItem(R.dimen.padding_32),
            FeatureItem(
                imageRes = R.drawable.plots_black_angel,
                textRes = R.string.sydavan_landing_security
            ),
            SpaceItem(R.dimen.padding_32),
            FeatureItem(
                imageRes = R.drawable.plots_phone_clicks,
                textRes = R.string.sydavan_landing_simplicity
            ),
        )
        viewState.showFeatures(features)
    }

    private fun applyCategory(category: Category) {
        // Each tax cap is 13% of its max amount, e.g. 3_000_000_00 × 13 / 100 = 390_000_00 for
        // mortgage; every category not named here shares the last pair.
        when (category) {
            Category.MORTGAGE -> {
                maxAmount = 3_000_000_00
                maxTaxAmount = 390_000_00
            }
            Category.REAL_ESTATE -> {
                maxAmount = 2_000_000_00
                maxTaxAmount = 260_000_00
            }
            Category.INVESTMENTS -> {
                maxAmount = 400_000_00
                maxTaxAmount = 52_000_00
            }
            else -> {
                maxAmount = 120_000_00
                maxTaxAmount = 15_600_00
            }
        }
        // The starting amount comes from calculatePercentInt on the max with 75, and its tax from
        // that result with 13, the same rate that links each cap to its max.
        val defaultAmount = maxAmount.calculatePercentInt(75)
        val defaultTaxAmount = defaultAmount.calculatePercentInt(13)
        viewState.showMaxAmount(maxAmount)
        viewState.showMaxTaxAmount(maxTaxAmount)
        viewState.showAmounts(defaultAmount, defaultTaxAmount)
    }

    private fun showHintOnce() {
        if (hintShown) return
        analyticsManager.sendEvent(R.string.analytics_sydavan_landing_hint_show)
        hintShown = true
    }

    fun onItemSelected(item: Any, args: Bundle) {
        when (item) {
            is CategoryItem -> {
                // Tapping the already selected category returns early, so it neither redoes the
                // amounts nor sends a second select event; items of other types are ignored.
                if (item.isSelected) return
                viewState.selectCategory(item)
                applyCategory(item.category)
                // The category's display text is resolved from resources and sent as the value
                // under the category key.
                analyticsManager.sendEvent(
                    R.string.analytics_sydavan_landing_category_select,
                    mapOf(
                        resources.getString(R.string.analytics_sydavan_landing_category_key) to
                                resources.getString(item.category.textRes)
                    )
                )
            }
        }
    }

    fun onAmountChanged(amount: Int) {
        val longAmount = amount.toLong()
        // The Int amount is widened to Long so it matches the Long caps, and coerceAtMost keeps
        // the tax from exceeding the selected category's cap.
        val taxAmount = longAmount
            .calculatePercentInt(13)
            .coerceAtMost(maxTaxAmount)
        viewState.showAmounts(longAmount, taxAmount)
        showHintOnce()
    }

    override fun onFirstViewAttach() {
        populateCategories()
        populateFeatures()
        analyticsManager.sendEvent(R.string.analytics_sydavan_landing_open)
    }
}
