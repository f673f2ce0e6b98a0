package ru.syredex.android.registration.inner.car.sts.remind

import android.content.Context
import kotlinx.coroutines.launch
import moxy.presenterScope
import remind.RemindAddStsUseCase
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import zalreto.ZalreToView

/**
 * The reminder sheet: accepting turns on the reminder to add an STS for the user's cars that have
 * none and closes the sheet with a message; closing dismisses it. A failed request shows its
 * message and leaves the sheet open.
 */
class AddZalreToBottomPresenter(
    private val context: Context,
    private val remindAddStsUseCase: RemindAddStsUseCase,
) : BasePresenter<ZalreToView>() {

    override fun onFirstViewAttach() {
        viewState.setLoading(false)
    }

    fun onAcceptClicked() {
        viewState.setLoading(true)
        presenterScope.launch {
            val message = try {
                val count = remindAddStsUseCase.execute()
                context.getString(if (count > 0) R.string.sts_remind_enabled else R.string.sts_remind_nothing)
            } catch (e: Exception) {
                viewState.setLoading(false)
                viewState.showMessage(e.message ?: context.getString(R.string.sts_remind_error))
                return@launch
            }
            viewState.showMessage(message)
            onCloseClicked()
        }
    }

    fun onCloseClicked() {
        viewState.notifyDismissed()
        viewState.close()
    }
}
