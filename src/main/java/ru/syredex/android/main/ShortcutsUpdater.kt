package ru.syredex.android.main

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import documents.SubscribeToDocumentsUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.syredex.android.main.ShortcutFactory.createFinesShortcut
import ru.syredex.android.main.ShortcutFactory.createPaymentShortcut
import ru.syredex.android.main.ShortcutFactory.createProfileShortcut
import ru.syredex.android.main.ShortcutFactory.createTaxShortcut

/**
 * The launcher's shortcuts as the user's state has them, set again each time one of their values
 * changes: a profile once the user has a document and a tax profile once an INN, passport or SNILS
 * is added (as the user's documents are read, at the start and after a change), and the counts of
 * the unpaid fines and taxes that the fines and taxes lists loaded last. Nothing in the app tells of
 * an expired document or an installed payment app, so those stay false.
 */
class ShortcutsUpdater(
    private val context: Context,
    private val subscribeToDocumentsUseCase: SubscribeToDocumentsUseCase,
) {

    private data class Values(
        val isProfileAdded: Boolean = false,
        val isTaxProfileAdded: Boolean = false,
        val finesCount: Int = 0,
        val taxesCount: Int = 0,
    )

    private val values = MutableStateFlow(Values())

    fun setFinesCount(count: Int) = values.update { it.copy(finesCount = count) }

    fun setTaxesCount(count: Int) = values.update { it.copy(taxesCount = count) }

    /** Sets the shortcuts at once and on each change while the caller's scope lasts, reading the user's documents meanwhile. */
    suspend fun run() = coroutineScope {
        launch {
            subscribeToDocumentsUseCase.execute().catch { }.collect { documents ->
                val taxDocuments = documents.inns + documents.passports + documents.snilsList
                val other = documents.transports + documents.driverLicenses + documents.organizations
                values.update { it.copy(isProfileAdded = (taxDocuments + other).isNotEmpty(), isTaxProfileAdded = taxDocuments.isNotEmpty()) }
            }
        }
        values.collect { setShortcuts(it) }
    }

    private fun setShortcuts(values: Values) {
        // The launcher's shortcuts come with API 25.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        context.getSystemService(ShortcutManager::class.java).setDynamicShortcuts(
            listOf(
                context.createPaymentShortcut(false),
                context.createProfileShortcut(values.isProfileAdded, false, values.isTaxProfileAdded),
                context.createTaxShortcut(values.taxesCount),
                context.createFinesShortcut(values.finesCount),
            )
        )
    }
}
