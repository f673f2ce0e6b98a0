/*
 * Lists the saved cards and starts adding a new one. load asks paymentTypesSource for the payment
 * methods and keeps the card ones through toCards. It then switches the view between the list, a
 * no-cards state and an error state, with progress shown while it waits. Adding a card fetches the
 * card page's addresses from cardsRepository in presenterScope, and the view opens that page.
 * onPaymentResultReceived reloads the list after SUCCESS.
 */
package ru.syredex.android.carbox.meldetro.profile.cards

import app.meldetro.cards.CardsRepository
import app.meldetro.cards.CardsView
import app.meldetro.paymenttypes.PaymentTypesSource
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import ru.syredex.android.carbox.meldetro.payment.webview.PaymentResult
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO
import ru.syredex.android.common.mvp.BasePresenter
import strings.StringProvider

/**
 * The bank cards saved for paying fuel: the saved-card payment methods of the fuel service. Adding one opens the
 * bank's page; when it comes back, the list is loaded again.
 */
class MeldetroCardsPresenter internal constructor(
    private val paymentTypesSource: PaymentTypesSource,
    private val cardsRepository: CardsRepository,
    private val stringProvider: StringProvider,
) : BasePresenter<CardsView>() {

    /**
     * Holds the list loads so that onDestroy can stop them.
     */
    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() = load()

    fun onRefresh() = load()

    private fun load() {
        // Progress is cleared again in both the success and the error callback.
        viewState.showProgress(true)
        disposables.add(
            paymentTypesSource.execute().subscribe(
                { types ->
                    viewState.showProgress(false)
                    val cards = toCards(types)
                    // showCards runs even for an empty list, so an older list is replaced before
                    // the no-cards state shows.
                    viewState.showCards(cards)
                    if (cards.isEmpty()) viewState.showNoCardsState() else viewState.showCardsState()
                },
                {
                    viewState.showProgress(false)
                    viewState.showErrorState()
                },
            )
        )
    }

    fun onCardClick(card: MeldetroCardVO) = viewState.openCardDetails(card)

    fun onAddCardClick() = openAddCardPage()

    /**
     * Both entry points share one path to the card page.
     */
    fun onActionClick() = openAddCardPage()

    private fun openAddCardPage() {
        viewState.showProgress(true)
        presenterScope.launch {
            val page = cardsRepository.getCards()
            viewState.showProgress(false)
            // Progress is hidden before either outcome is shown. A failure without a message shows
            // the generic text.
            when (page) {
                is ApiResult.Success -> viewState.openPaymentCard(
                    MeldetroPaymentCardArgs(page.data.url, page.data.successUrl, page.data.failUrl)
                )
                is ApiResult.Failure -> viewState.showMessage(page.error.message ?: stringProvider.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * SUCCESS reloads so the new card appears. FAILED only tells the user. CANCELED does nothing;
     * the contract also returns it when the page sent no result back.
     */
    fun onPaymentResultReceived(result: PaymentResult) {
        when (result) {
            PaymentResult.SUCCESS -> {
                viewState.showMessage(stringProvider.getString(R.string.meldetro_card_added))
                load()
            }
            PaymentResult.FAILED -> viewState.showMessage(stringProvider.getString(R.string.meldetro_card_not_added))
            PaymentResult.CANCELED -> Unit
        }
    }

    fun onBackClick() = viewState.closeScreen()

    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * toCards keeps type "CARD" entries with a non-empty pan. For example, a card with pan
     * "*1234", a card with a null pan and an "SBP" entry give one card. A missing paymentSystem
     * becomes "".
     */
    companion object {
        /** The saved cards among the payment methods. */
        fun toCards(types: List<MeldetroPaymentType>): List<MeldetroCardVO> =
            types.filter { it.type == CARD && !it.pan.isNullOrEmpty() }
                .map { MeldetroCardVO(it.id, it.pan.orEmpty(), it.paymentSystem.orEmpty()) }

        private const val CARD = "CARD"
    }
}
