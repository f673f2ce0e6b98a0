package ru.syredex.android.taxes.add.combo

import java.util.WeakHashMap

/** Whether each holder's screen was created anew (true) or again after the system recreated it. */
private val firstRuns = WeakHashMap<TaxDocsArgsHolder, Boolean>()

/**
 * The add-tax-documents presenter as its screen drives it: the screen's arguments, and whether the
 * screen was created anew, when the document type to open first is selected (a recreated screen
 * restores the tab it showed).
 */
interface TaxDocsArgsHolder {

    var arguments: AddTaxDocsFragment.Companion.AddTaxDocsArgs

    /** The screen was created: anew ([isFirstRun]), or again after the system recreated it. */
    fun initialize(isFirstRun: Boolean) {
        firstRuns[this] = isFirstRun
    }

    /** True where the screen was created anew, false where it was recreated, null before [initialize]. */
    fun shouldSelectInitialType(): Boolean? = firstRuns[this]
}
