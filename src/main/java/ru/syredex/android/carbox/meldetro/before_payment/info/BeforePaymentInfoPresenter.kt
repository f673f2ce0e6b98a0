package ru.syredex.android.carbox.meldetro.before_payment.info

import app.meldetro.info.MeldetroInfoView
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.common.mvp.BasePresenter

/** An info screen before the calculation: it shows the station and fuel, and leads on to the calculation or back. */
class BeforePaymentInfoPresenter : BasePresenter<MeldetroInfoView>() {

    private var args = CalculationScreenArgs()

    fun setScreenArgs(args: CalculationScreenArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        viewState.bindArgs(args)
    }

    fun onExitClick() {
        viewState.popBackStack()
    }

    fun onActionClick() {
        viewState.openCalculation()
    }
}
