package ru.syredex.android.carbox.meldetro.payment.sbp_banks

import io.reactivex.disposables.CompositeDisposable
import payment.GetSbpBanksUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import sbpbanks.SbpBanksView

/** The banks that can pay fuel through the fast payment system; the one chosen goes back to the payment types. */
class MeldetroSbpBanksPresenter(
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
) : BasePresenter<SbpBanksView>() {

    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        disposables.add(getSbpBanksUseCase.execute().subscribe({ viewState.showBanks(it) }, { viewState.showError() }))
    }

    fun onBankClick(bank: Bank) = viewState.returnBank(bank)

    override fun onDestroy() {
        disposables.dispose()
    }
}
