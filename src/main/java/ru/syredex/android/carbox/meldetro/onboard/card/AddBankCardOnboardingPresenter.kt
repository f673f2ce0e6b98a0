package ru.syredex.android.carbox.meldetro.onboard.card

import app.meldetro.cards.CardsRepository
import kotlinx.coroutines.launch
import meldetro.bankcard.webview.PaymentWebView
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.entity.card.MeldetroBankCardInfoResponse
import ru.syredex.android.common.mvp.BasePresenter
import strings.StringProvider

/**
 * The bank's page where a card for paying fuel is added: it loads the page that the fuel service gives, and closes
 * with a message when the page goes on to its success or failure address.
 */
class AddBankCardOnboardingPresenter(
    private val cardsRepository: CardsRepository,
    private val stringProvider: StringProvider,
) : BasePresenter<PaymentWebView>() {

    private var page: MeldetroBankCardInfoResponse? = null

    override fun onFirstViewAttach() {
        viewState.showProgress(true)
        presenterScope.launch {
            when (val result = cardsRepository.getCards()) {
                is ApiResult.Success -> {
                    page = result.data
                    viewState.loadUrl(result.data.url)
                }
                is ApiResult.Failure -> {
                    viewState.showProgress(false)
                    viewState.showMessage(result.error.message ?: stringProvider.getString(R.string.something_went_wrong))
                    viewState.close()
                }
            }
        }
    }

    fun onPageLoaded() {
        viewState.showProgress(false)
        viewState.showContent()
    }

    /** True where the address ends the page: its success or failure address. */
    fun onRedirectUrl(url: String): Boolean {
        val page = page ?: return false
        return when {
            page.successUrl.isNotEmpty() && url.startsWith(page.successUrl) -> {
                viewState.showMessage(stringProvider.getString(R.string.meldetro_card_added))
                viewState.close()
                true
            }
            page.failUrl.isNotEmpty() && url.startsWith(page.failUrl) -> {
                viewState.showMessage(stringProvider.getString(R.string.meldetro_card_not_added))
                viewState.close()
                true
            }
            else -> false
        }
    }

    fun onBackPressed() = viewState.close()
}
