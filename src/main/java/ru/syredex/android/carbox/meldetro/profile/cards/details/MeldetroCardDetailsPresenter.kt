/*
 * Holds one saved card and deletes it through the API. The fragment sets the card before the first
 * attach, which shows it. onDeleteClick rebuilds a "CARD" payment type from the card's fields and,
 * on success, reports the deletion and closes with a change.
 */
package ru.syredex.android.carbox.meldetro.profile.cards.details

import api.ApiService
import kotlinx.coroutines.launch
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO
import ru.syredex.android.common.mvp.BasePresenter
import strings.StringProvider

/** A saved bank card: deleting it removes it from the fuel service's ways to pay. */
class MeldetroCardDetailsPresenter(
    private val api: ApiService,
    private val stringProvider: StringProvider,
) : BasePresenter<MeldetroCardDetailsView>() {

    /**
     * Empty until setCard; without arguments the fragment passes an empty card.
     */
    private var card = MeldetroCardVO()

    fun setCard(card: MeldetroCardVO) {
        this.card = card
    }

    override fun onFirstViewAttach() = viewState.showCard(card)

    fun onDeleteClick() {
        presenterScope.launch {
            val type = MeldetroPaymentType(id = card.id, type = "CARD", pan = card.pan, paymentSystem = card.paymentSystem)
            // On failure the screen stays open so the user can try again, and a missing message
            // falls back to the generic text.
            when (val result = api.deletePaymentType(type)) {
                is ApiResult.Success -> {
                    viewState.showMessage(stringProvider.getString(R.string.meldetro_card_deleted))
                    viewState.closeWithChange()
                }
                is ApiResult.Failure -> viewState.showMessage(result.error.message ?: stringProvider.getString(R.string.something_went_wrong))
            }
        }
    }
}
