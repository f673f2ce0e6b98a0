package ru.syredex.android.taxes.pager

import documents.GetVisibleTaxDocumentUseCase
import moxy.MvpPresenter
import moxy.MvpView
import ru.syredex.android.common.entities.TaxDocument

/** The taxes tab's pages of the user's tax documents: the page shown is the visible tax document. */
class TaxesPagerPresenter(
    private val getVisibleTaxDocumentUseCase: GetVisibleTaxDocumentUseCase,
) : MvpPresenter<MvpView>() {

    fun onPageSelected(document: TaxDocument) = getVisibleTaxDocumentUseCase.setVisible(document)

    /** The pager's page of the taxes on all the user's documents. */
    object AllDocuments : TaxDocument(null, "")
}
