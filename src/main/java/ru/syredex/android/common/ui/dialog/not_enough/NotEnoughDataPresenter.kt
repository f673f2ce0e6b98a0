/*
 * Runs a dialog where the user describes what data is missing for a fine or tax debt and sends
 * that text. setArgs must be called before the view first attaches, because onFirstViewAttach
 * reads args to pick the title and description. setMessage stores the typed text and enables the
 * send button only when the text is non-empty. Sending builds an IncorrectDataResult, logs an
 * analytics event, then calls the use case in presenterScope and shows either the mapped error or
 * success followed by close.
 */
package ru.syredex.android.common.ui.dialog.not_enough

import analytics.AnalyticsManager
import result.ApiResult
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import errors.ErrorMapper
import incorrect.IncorrectDataField
import incorrect.IncorrectDataUseCase
import kotlinx.coroutines.launch
import notenough.NotEnoughDataView
import strings.StringProvider
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataResult

class NotEnoughDataPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val analyticsManager: AnalyticsManager,
    private val incorrectDataUseCase: IncorrectDataUseCase,
    private val stringProvider: StringProvider
) : BaseCoroutinePresenter<NotEnoughDataView>(coroutineDispatcherProvider) {

    /**
     * Starts empty, so the send button stays disabled until setMessage receives non-empty text.
     */
    private var message = ""

    /**
     * Must be set through setArgs before onFirstViewAttach or sending; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var args: NotEnoughDataArgs

    /**
     * Cancel closes the view itself after sending the close event, while dismiss only sends the
     * event.
     */
    fun onCancel() {
        trackDialogShown()
        viewState.close()
    }

    fun onDismiss() {
        trackDialogShown()
    }

    fun onSendClicked() {
        viewState.hideKeyboard()
        sendIncorrectData()
    }

    fun setMessage(message: String) {
        this.message = message
        updateMessageState()
    }

    fun setArgs(notEnoughDataArgs: NotEnoughDataArgs) {
        args = notEnoughDataArgs
    }

    override fun onFirstViewAttach() {
        showDebtTitle()
        viewState.showKeyboard()
        updateMessageState()

        analyticsManager.sendEvent(R.string.analytics_show_dialog_ced)
    }

    private fun updateMessageState() {
        // Any non-empty string counts, so text of only spaces enables the button.
        viewState.setSendButtonEnabled(message.isNotEmpty())
    }

    private fun sendIncorrectData() {
        // The not-enough-data flag is always true here and is paired with the current message
        // text.
        val data = mapOf(
            IncorrectDataField.NOT_ENOUGH_DATA.key to true,
            IncorrectDataField.MESSAGE.key to message
        )
        val result = IncorrectDataResult(
            stringProvider.getString(R.string.not_enough_data_mail_header),
            data,
            args.uin
        )

        presenterScope.launch {
            viewState.showLoading()
            // Logged before the request, so the event is sent whether the call then fails or
            // succeeds.
            logIncorrectDataEvent(args.id, args.type.value, result)

            when (val apiResult = incorrectDataUseCase.send(args.id, args.type.value, result)) {
                is ApiResult.Failure -> {
                    showErrorMessage(apiResult.error)
                }
                is ApiResult.Success -> {
                    showSuccessAndClose()
                }
            }
        }
    }

    private fun showDebtTitle() {
        // Used as an expression, so the when must cover every DebtType; a new constant will not
        // compile until it gets its own title and description pair.
        val (titleId, descriptionId) = when (args.type) {
            DebtType.FINE -> R.string.not_enough_data_title_fine to R.string.not_enough_data_description_fine
            DebtType.TAX -> R.string.not_enough_data_title_tax to R.string.not_enough_data_description_tax
        }
        viewState.showTexts(titleId, descriptionId)
    }

    private fun showErrorMessage(e: Throwable) {
        val errorMapper = ErrorMapper.map(stringProvider, e)
        // Only the second element of the pair returned by ErrorMapper.map reaches the view.
        viewState.showError(errorMapper.second)
    }

    private fun showSuccessAndClose() {
        viewState.showSuccess()
        viewState.close()
    }

    private fun trackDialogShown() {
        analyticsManager.sendEvent(R.string.analytics_close_dialog_ced)
    }

    private fun logIncorrectDataEvent(id: Long, type: String, result: IncorrectDataResult) {
        val params = mapOf(
            "id" to id,
            "type" to type,
            "from" to result.from,
            "userSelection" to result.userSelection,
            "uin" to result.uin
        )
        // filterValues drops null entries such as a missing uin, and the cast only narrows the
        // value type of the remaining entries.
        @Suppress("UNCHECKED_CAST")
        analyticsManager.sendEvent(R.string.analytics_send_dialog_ced, params.filterValues { it != null } as Map<String, Any>)
    }
}
