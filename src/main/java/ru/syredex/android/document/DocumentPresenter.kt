package ru.syredex.android.document

import api.ApiService
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpPresenter
import util.applySingleSchedulers

/**
 * The presenter that the component gives for the document screen; its kinds of document are [Type].
 * The offer's text comes from the server; a screen opened with its page's link sets no [type].
 */
class DocumentPresenter(private val api: ApiService) : MvpPresenter<DocumentView>() {

    var type: Type? = null

    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        if (type != Type.OFFER) return
        disposables.add(
            applySingleSchedulers(api.getOfferDoc()).subscribe(
                { viewState.showDocument(it.text) },
                { viewState.showError(it.message) },
            )
        )
    }

    override fun onDestroy() = disposables.dispose()

    /** The documents that the app shows: the offer and the fuel station's filling rules. */
    enum class Type {
        OFFER,
        MELDETRO_GAS_FILLING_RULES,
    }
}
