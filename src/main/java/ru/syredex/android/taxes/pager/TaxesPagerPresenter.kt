package ru.syredex.android.taxes.pager

import moxy.MvpPresenter
import moxy.MvpView
import ru.syredex.android.common.entities.TaxDocument

class TaxesPagerPresenter : MvpPresenter<MvpView>() {

    /** The pager's page of the taxes on all the user's documents. */
    object AllDocuments : TaxDocument(null, "")
}
