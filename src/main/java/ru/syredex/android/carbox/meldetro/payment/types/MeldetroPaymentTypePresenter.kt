package ru.syredex.android.carbox.meldetro.payment.types

import android.os.Bundle
import android.text.TextUtils
import app.meldetro.paymenttypes.MeldetroPaymentTypeView
import app.meldetro.paymenttypes.PaymentTypesSource
import io.reactivex.disposables.CompositeDisposable
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.SbpBanksScreenArgs
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import strings.StringProvider

/**
 * The ways to pay for the fuel of [PaymentScreenArgs]: a saved card or a new one leads to the payment check; the fast
 * payment system first asks for the bank, whose app then pays.
 */
class MeldetroPaymentTypePresenter internal constructor(
    private val paymentTypesSource: PaymentTypesSource,
    private val stringProvider: StringProvider,
) : BasePresenter<MeldetroPaymentTypeView>() {

    private val disposables = CompositeDisposable()
    private var args = PaymentScreenArgs()

    fun setScreenArgs(args: PaymentScreenArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(stringProvider.getString(R.string.meldetro_payment_types_title))
        viewState.showDescription(
            String.format(
                stringProvider.getString(R.string.meldetro_payment_types_description),
                args.payment.fuelName, args.payment.liters, args.payment.amount,
            )
        )
        load()
    }

    private fun load() {
        disposables.add(
            paymentTypesSource.execute().subscribe(
                { types ->
                    if (types.isEmpty()) {
                        viewState.showPlaceholder()
                    } else {
                        viewState.showContent(Bundle.EMPTY)
                        viewState.showPaymentTypes(types)
                    }
                },
                { viewState.showError() },
            )
        )
    }

    fun onPaymentTypeClick(item: Any?) {
        val type = item as? MeldetroPaymentType ?: return
        val payment = args.payment.copy(paymentTypeId = type.id)
        if (type.type == SBP) viewState.openSbpBanks(SbpBanksScreenArgs(payment)) else viewState.openCheck(payment)
    }

    /** The bank picked for a fast payment; none picked leaves the choice open. */
    fun onGarbeRexSelected(bank: Bank?) {
        val packageName = bank?.packageName ?: return
        viewState.openCheck(args.payment.copy(paymentTypeId = SBP_ID, bankPackage = packageName))
    }

    /** Shows the order in full: the station, then the fuel at its price per litre with what is ordered. */
    fun onDescriptionClick() = with(args.payment) {
        val fuel = String.format(stringProvider.getString(R.string.meldetro_fuel_type_item), fuelName, price)
        viewState.showDescription(
            "<b>${TextUtils.htmlEncode(stationName)}</b><br>" +
                TextUtils.htmlEncode(String.format(stringProvider.getString(R.string.meldetro_payment_types_description), fuel, liters, amount))
        )
    }

    fun onReloadClick() = load()

    /** The payment is done: the receipt's e-mail comes next. */
    fun onOkClick() = viewState.openEmailForm(MeldetroEmailFormArgs(args.payment.orderId))

    fun onCloseClick() = viewState.close()

    override fun onDestroy() {
        disposables.dispose()
    }

    private companion object {
        const val SBP = "SBP"
        const val SBP_ID = "sbp"
    }
}
