/*
 * Drives the payment part of a fine's details: restoreFine reads the fine from a bundle, and on
 * first attach the fine is shown and its payment data is loaded. The loaded payment types are
 * shown together with the fine's amount. Choosing a type either opens the prepay flow or shows an
 * error dialog. Loading and opening payment do nothing while the fine is null, so restoreFine has
 * to run before the view attaches.
 */
package ru.syredex.android.fines.details.info.inner.partial

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.ui.finedetails.PartialFineInfoView
import app.navigation.Router
import util.getPaymentNameRes
import paydata.GetPayDataUseCase
import strings.StringProvider
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentType
import api.ApiException

internal class PartialFineInfoPresenter(
    private val getPayDataUseCase: GetPayDataUseCase,
    private val stringProvider: StringProvider,
    private val navigator: Router,
) : BasePresenter<PartialFineInfoView>() {

    /**
     * Stays null when the bundle holds no Fine under "extra_fine"; loading pay data and opening
     * payment are then skipped.
     */
    private var fine: Fine? = null

    override fun onFirstViewAttach() {
        fine?.let { viewState.showFineInfo(it) }

        loadPayData()
    }

    fun onPaymentTypeSelected(type: PaymentType, isSupport: Boolean) {
        // Types other than these four return with no effect. The resource picked here is used only
        // for the error dialog; for example, an unsupported SBP shows pay_sbp_title.
        val formRes = when (type) {
            PaymentType.CARD -> R.string.pay_sms_title
            PaymentType.GOOGLEPAY -> R.string.pay_google_title
            PaymentType.SBP -> R.string.pay_sbp_title
            PaymentType.SBP_SBER -> R.string.pay_sbp_sber_title
            else -> return
        }

        if (isSupport) {
            openPaymentScreen(type)
        } else {
            viewState.showErrorDialog(formRes)
        }
    }

    fun loadPayData() {
        fine?.let { fine ->
            interact(
                getPayDataUseCase,
                GetPayDataUseCase.PayDataRequest(fine.id, DebtType.FINE),
            ) {
                // Called inside the interaction builder, before the success and error handlers are
                // registered.
                viewState.showLoading()
                onSuccess {
                    // The amount is read from the field again and falls back to 0 if the fine is
                    // null when the result arrives.
                    viewState.showPaymentTypes(
                        it.paymentTypes,
                        it.isEnabled,
                        this@PartialFineInfoPresenter.fine?.amount ?: 0L,
                    )
                }
                onError {
                    // Failures that are not ApiException pass a null message and code with false,
                    // so the third argument marks whether the error came from the API.
                    val apiException = it as? ApiException
                    viewState.showError(
                        apiException?.error?.message,
                        apiException?.error?.code,
                        it is ApiException,
                    )
                }
            }
        }
    }

    fun restoreFine(bundle: Bundle?) {
        // From TIRAMISU on, the typed getParcelable is used. Older versions read a Parcelable and
        // cast it, so the fine stays null if the value is missing or is not a Fine.
        fine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            bundle?.getParcelable("extra_fine", Fine::class.java) else
            bundle?.getParcelable<Parcelable>("extra_fine") as? Fine
    }

    /**
     * Opens prepay for this single fine, with empty lists in both other id slots, the oktmo string
     * and the display name of the chosen payment type.
     */
    private fun openPaymentScreen(type: PaymentType) {
        fine?.let { fine ->
            navigator.coreScreens.openPrepayActivity(
                DebtType.FINE,
                listOf(fine.id),
                emptyList<Long>(),
                emptyList<Long>(),
                type,
                stringProvider.getString(R.string.oktmo),
                stringProvider.getString(type.getPaymentNameRes()),
                null,
                false,
                null,
            )
        }
    }
}
