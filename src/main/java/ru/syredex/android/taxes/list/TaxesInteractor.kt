package ru.syredex.android.taxes.list

import features.FeatureManager
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import taxeslist.TaxesListModel

/**
 * The taxes list's loads: the taxes and the single tax accounts found by one document, or by all of
 * the user's documents, and how many payment switches the server enables.
 */
class TaxesInteractor(
    private val model: TaxesListModel,
    private val featureManager: FeatureManager,
) {

    suspend fun fetchPaid(document: TaxDocument): List<Tax> = model.getTaxes(document)

    suspend fun fetchUnpaid(document: TaxDocument): List<TaxUnited> = model.getUnitedTaxes(document)

    suspend fun fetchPaidUnited(): List<Tax> = model.getTaxes(null)

    suspend fun fetchUnpaidUnited(): List<TaxUnited> = model.getUnitedTaxes(null)

    /** How many of the payment switches the server enables (features loaded first). */
    suspend fun fetchAppearanceFlag(): Int {
        featureManager.waitForReady()
        return PAY_SWITCHERS.count { featureManager.isEnabled(it) }
    }

    private companion object {
        const val PAY_SWITCHER_TAXES = 13001

        /** The features that switch taxes' payment on. */
        val PAY_SWITCHERS = listOf(PAY_SWITCHER_TAXES)
    }
}
