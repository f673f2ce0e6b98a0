package ru.syredex.android.taxes.details.movetopaid

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch
import result.ApiResult
import ru.syredex.android.common.entities.Error
import sync.TaxSyncModel
import taxview.MoveToPaidTaxView

/** Moves a tax to the paid ones once the user confirms that it was paid elsewhere; the taxes lists then load again. */
class MoveToPaidTaxPresenter(
    private val moveTaxToPaidUseCase: MoveTaxToPaidUseCase,
    private val taxSyncModel: TaxSyncModel,
) : MvpPresenter<MoveToPaidTaxView>() {

    /** The tax as the dialog shows it: what was accrued (kopecks), why, and the confirm button's text. */
    @Parcelize
    data class TaxInfo(
        val taxId: Long,
        val accruedAmount: Long,
        val accruedAmountExplanation: String?,
        val description: String,
        val confirmButtonText: String?,
    ) : Parcelable

    private var tax: TaxInfo? = null

    /** Reads the tax from the dialog's arguments ("argument_tax"); without one the dialog closes. */
    fun initFromArguments(arguments: Bundle) {
        tax = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARGUMENT_TAX, TaxInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(ARGUMENT_TAX)
        }
    }

    override fun onFirstViewAttach() {
        val tax = tax ?: return viewState.close()
        viewState.showTaxInfo(tax.accruedAmount, tax.accruedAmountExplanation, tax.description, tax.confirmButtonText)
    }

    fun onConfirmClicked() {
        val tax = tax ?: return viewState.close()
        viewState.showLoading()
        presenterScope.launch {
            when (val result = moveTaxToPaidUseCase.execute(tax.taxId)) {
                is ApiResult.Success -> {
                    taxSyncModel.sync()
                    viewState.onSuccess()
                }
                is ApiResult.Failure -> viewState.showError(Error.from(result.error))
            }
        }
    }

    fun onCancelClicked() = viewState.close()

    private companion object {
        const val ARGUMENT_TAX = "argument_tax"
    }
}
