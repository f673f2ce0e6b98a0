package ru.syredex.android.taxes.add.combo.pager

import ru.syredex.android.taxes.add.TaxDocType

/** A page of the add-tax-documents pager: the form of one document type. */
data class AddTaxDocsPagerItem(val type: TaxDocType)
