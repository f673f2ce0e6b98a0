package ru.syredex.android.registration.inner.organization.manual

import androidx.core.os.bundleOf
import api.ApiException
import app.util.ERROR_MESSAGE_KEY
import coroutines.CoroutineDispatcherProvider
import registration.organization.AddManualOrganizationView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import usecases.AddOrganizationUseCase

/**
 * Adding an organization typed by hand: its kind, name, INN (10 digits for a company, 12 for a sole
 * trader) and, for a company, its 9-digit KPP. Adding is enabled while all of them are valid.
 * The short method names are the ones the screen calls.
 */
class AddManualOrganizationPresenter(
    private val addOrganizationUseCase: AddOrganizationUseCase,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutineWithRxPresenter<AddManualOrganizationView>(coroutineDispatcherProvider) {

    private var type: Int? = null
    private var name = ""
    private var inn = ""
    private var kpp = ""

    override fun onFirstViewAttach() {
        viewState.setKppVisible(false)
        updateButton()
    }

    /** Back. */
    fun q0() = viewState.closeScreen()

    /** Add. */
    fun r0() {
        val type = type ?: return
        if (!isValid()) return
        val params = AddOrganizationUseCase.Params(type, name.trim(), inn, kpp.takeIf { type == TYPE_COMPANY }, null)
        interact(addOrganizationUseCase, params) {
            onStart { viewState.showDialog() }
            onSuccess {
                viewState.hideDialog()
                viewState.openNextStep()
            }
            onError { error ->
                viewState.hideDialog()
                viewState.handlePayload(bundleOf(ERROR_MESSAGE_KEY to (error as? ApiException)?.error?.message))
            }
        }
    }

    /** The kind field was tapped. */
    fun s0() = viewState.showOptionsMenu()

    /** A kind was picked from the menu. */
    fun t0(itemId: Int, title: String) {
        type = if (itemId == R.id.organization_type_sole_trader) TYPE_SOLE_TRADER else TYPE_COMPANY
        viewState.setTextValue(title)
        viewState.setKppVisible(type == TYPE_COMPANY)
        if (type != TYPE_COMPANY) kpp = ""
        updateButton()
    }

    /** The INN changed. */
    fun u0(value: String) {
        inn = value.trim()
        updateButton()
    }

    /** The KPP changed. */
    fun v0(value: String) {
        kpp = value.trim()
        updateButton()
    }

    /** The name changed. */
    fun w0(value: String) {
        name = value
        updateButton()
    }

    private fun isValid(): Boolean = when (type) {
        TYPE_COMPANY -> name.isNotBlank() && DIGITS_10.matches(inn) && DIGITS_9.matches(kpp)
        TYPE_SOLE_TRADER -> name.isNotBlank() && DIGITS_12.matches(inn)
        else -> false
    }

    private fun updateButton() = viewState.setButtonEnabled(isValid())

    companion object {
        const val TYPE_COMPANY = 1
        const val TYPE_SOLE_TRADER = 2
        private val DIGITS_9 = Regex("\\d{9}")
        private val DIGITS_10 = Regex("\\d{10}")
        private val DIGITS_12 = Regex("\\d{12}")
    }
}
