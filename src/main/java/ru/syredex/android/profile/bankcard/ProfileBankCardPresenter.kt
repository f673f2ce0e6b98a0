package ru.syredex.android.profile.bankcard

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.profile.menu.TimestampStore
import io.reactivex.disposables.CompositeDisposable
import payment.DeleteRecurringCardUseCase
import profile.bankcard.ui.ProfileBankCardView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import utils.CardIcons

/**
 * A saved bank card of the profile: shows its last digits and logo, and removes it after the user
 * confirms; the profile hears of the removal through [deleteBankCardSubject] (the card's id), and a
 * refused removal shows the server's message.
 */
class ProfileBankCardPresenter(
    private val deleteRecurringCardUseCase: DeleteRecurringCardUseCase,
    private val deleteBankCardSubject: TimestampStore,
) : BasePresenter<ProfileBankCardView>() {

    private var card: BankCard? = null
    private val disposables = CompositeDisposable()

    fun readArguments(arguments: Bundle) {
        card = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("bank_card", BankCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("bank_card")
        }
    }

    override fun onFirstViewAttach() {
        val card = card ?: return viewState.goBack()
        viewState.showCardInfo(card.cardNumber, CardIcons.byType(card.cardType))
    }

    fun onBackPressed() = viewState.goBack()

    fun onDeleteClick() = viewState.showDeleteConfirmation()

    fun onDeleteConfirmed() {
        val card = card ?: return
        // openChat and openSupportChat show and hide the loading dialog.
        viewState.openChat()
        disposables.add(
            deleteRecurringCardUseCase.execute(DeleteRecurringCardUseCase.Params(card.id, card.paymentSystem)).subscribe({
                viewState.openSupportChat()
                card.id.toLongOrNull()?.let(deleteBankCardSubject::setTimestamp)
                viewState.showToast(R.string.profile_bank_card_deleted)
                viewState.goBack()
            }, { error ->
                viewState.openSupportChat()
                viewState.showErrorDialog(bundleOf("error_message" to error.message))
            })
        )
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
