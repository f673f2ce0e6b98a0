package ru.syredex.android.registration.inner.transfer

import android.content.res.Resources
import api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import registration.transfer.UserTransferView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter

/**
 * Takes over the user's data from another device by the transfer code that device shows: the other
 * user's id (its first [USER_ID_LENGTH] digits) and the code's secret part.
 */
class UserTransferPresenter(
    private val api: ApiService,
    private val resources: Resources,
) : BasePresenter<UserTransferView>() {

    private val transfers = CompositeDisposable()

    override fun onFirstViewAttach() {
        viewState.showOfferText(
            resources.getString(R.string.user_transfer_offer),
            resources.getString(R.string.user_transfer_offer_part),
        )
    }

    fun onOfferClicked() = viewState.openDocument(resources.getString(R.string.user_transfer_offer_title))

    /** The user asks how the transfer goes. */
    fun onSendClicked() = viewState.showTransferDialog()

    /** Starts the transfer with a complete code; a code that the server refuses is emptied. */
    fun onSubmitClicked(code: String, isComplete: Boolean) {
        val fromUserId = code.take(USER_ID_LENGTH).toIntOrNull()
        if (!isComplete || fromUserId == null) {
            viewState.resetCode()
            return
        }
        transfers.add(
            api.transferDataToUser(fromUserId, code.drop(USER_ID_LENGTH))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showTransferDialog() }, { viewState.resetCode() })
        )
    }

    override fun onDestroy() {
        transfers.dispose()
        super.onDestroy()
    }

    companion object {
        const val USER_ID_LENGTH = 4
    }
}
