/*
 * Drives the receipt e-mail form. On first attach it loads the user's info while showing progress.
 * Each typed value is trimmed and checked against a loose address pattern that enables or disables
 * submit. Sending repeats the check and shows progress. On failure it returns to the form, marks
 * the field and passes the error's message on in a bundle.
 */
package ru.syredex.android.carbox.meldetro.after_payment.success.email

import android.os.Bundle
import app.meldetro.afterpayment.MeldetroEmailFormView
import app.meldetro.afterpayment.MeldetroUserEmailCall
import app.meldetro.afterpayment.MeldetroUserInfoSource
import app.util.ERROR_MESSAGE_KEY
import io.reactivex.disposables.CompositeDisposable
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The receipt e-mail form: it shows the e-mail that the fuel service holds, and sends the one the user types once it
 * looks like an address. The server's refusal is shown and the form stays.
 */
class MeldetroEmailFormPresenter(
    private val userInfoSource: MeldetroUserInfoSource,
    private val userEmailCall: MeldetroUserEmailCall,
) : BasePresenter<MeldetroEmailFormView>() {

    private val disposables = CompositeDisposable()
    private var args = MeldetroEmailFormArgs()
    /**
     * The trimmed text last typed; empty until the user types.
     */
    private var email = ""

    fun setArgs(args: MeldetroEmailFormArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        viewState.showProgress()
        // Submit stays off until onEmailChanged sees a matching address.
        viewState.setSubmitEnabled(false)
        disposables.add(
            userInfoSource.execute().subscribe(
                { info ->
                    viewState.showContent()
                    info.email?.let { viewState.showEmailError(it) }
                },
                { viewState.showContent() },
            )
        )
    }

    fun onEmailChanged(email: String) {
        this.email = email.trim()
        viewState.setSubmitEnabled(EMAIL.matches(this.email))
    }

    /** Sends the e-mail. */
    fun onSecondaryButtonClick() {
        // Guards against a click that arrives while the field doesn't match.
        if (!EMAIL.matches(email)) return
        viewState.hideKeyboard()
        viewState.showProgress()
        disposables.add(
            userEmailCall.execute(email).subscribe(
                { viewState.showSuccessScreen() },
                { error ->
                    viewState.showContent()
                    viewState.showEmailError(email)
                    viewState.startFromPayload(Bundle().apply { putString(ERROR_MESSAGE_KEY, error.message) })
                },
            )
        )
    }

    /** Leaves the form without sending. */
    fun onPrimaryButtonClick() {
        viewState.hideKeyboard()
        viewState.close()
    }

    fun onBackPressed() {
        viewState.hideKeyboard()
        viewState.popBackStack()
    }

    override fun onDestroy() {
        // Disposing stops pending loads and sends, so their results no longer reach the view
        // state.
        disposables.dispose()
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
