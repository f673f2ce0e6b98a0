package ru.syredex.android.document

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the document screen; its kinds of document are [Type]. */
class DocumentPresenter : MvpPresenter<MvpView>() {

    /** The documents that the app shows: the offer and the fuel station's filling rules. */
    enum class Type {
        OFFER,
        MELDETRO_GAS_FILLING_RULES,
    }
}
