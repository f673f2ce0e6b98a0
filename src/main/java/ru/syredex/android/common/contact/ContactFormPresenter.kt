/*
 * Keeps the contact form's email and phone, checks them on each change and sends them to support.
 * The fields start from the screen arguments. Each edit stores the value and calls validate, which
 * sets the error hints and the submit button. sendContactData stores the final values, checks them
 * again, disables submit, subscribes on the io scheduler and handles the outcome on the main
 * thread. A failure runs validate again.
 */
package ru.syredex.android.common.contact

import analytics.AnalyticsManager
import android.os.Bundle
import api.ApiException
import api.ApiService
import contact.ContactFormView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import utils.isNetworkError

/**
 * The contact form: the user leaves an e-mail, a phone (+7 and 10 digits) or both, and support
 * answers there. Sending is enabled while what is entered is valid and not all empty.
 */
class ContactFormPresenter(
    private val api: ApiService,
    private val analyticsManager: AnalyticsManager,
) : BasePresenter<ContactFormView>() {

    private val requests = CompositeDisposable()
    private var email = ""
    private var phone = ""

    /** The contact data known already, from the screen's arguments. */
    fun injectInitialData(arguments: Bundle) {
        // A missing key leaves the field empty.
        email = arguments.getString(EXTRA_EMAIL).orEmpty()
        phone = arguments.getString(EXTRA_PHONE).orEmpty()
    }

    override fun onFirstViewAttach() {
        viewState.fillFields(email, phone)
        validate()
    }

    fun onEmailChanged(value: String) {
        // The email is trimmed, while the phone is kept raw because phoneDigits filters it later.
        email = value.trim()
        validate()
    }

    fun onPhoneChanged(value: String) {
        phone = value
        validate()
    }

    fun onAgreementClick() = analyticsManager.sendEvent(R.string.analytics_contact_agreement)

    fun cancel() = viewState.closeScreen()

    fun sendContactData(email: String, phone: String) {
        onEmailChanged(email)
        onPhoneChanged(phone)
        // Nothing is sent while either field is invalid or both are empty.
        if (!isEmailValid() || !isPhoneValid() || (this.email.isEmpty() && phoneDigits().isEmpty())) return
        // Disabled while the request runs, so a second tap can't send it twice. Only onSendFailed
        // turns it back on, through validate.
        viewState.setSubmitEnabled(false)
        requests.add(
            api.sendContacts(this.email, phoneDigits())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showInfoDialog() }, ::onSendFailed)
        )
    }

    private fun onSendFailed(error: Throwable) {
        validate()
        when {
            error.isNetworkError() -> viewState.showPlaceholder()
            error is ApiException -> viewState.showMessage(error.error.message)
            else -> viewState.showMessage(null)
        }
    }

    /** The digits of the phone as entered after the +7 prefix, with the 7 in front: "" where none was entered. */
    private fun phoneDigits(): String = phone.filter(Char::isDigit).let { if (it.length <= 1) "" else it }

    private fun isEmailValid() = email.isEmpty() || EMAIL.matches(email)

    /**
     * "+7 (912) 345-67-89" gives "79123456789", 11 digits, which is valid. "+7 912" gives four
     * digits, which is invalid. "+7" alone gives "7", which phoneDigits turns into "", so it
     * counts as empty.
     */
    private fun isPhoneValid() = phoneDigits().let { it.isEmpty() || it.length == PHONE_DIGITS }

    private fun validate() {
        val emailValid = isEmailValid()
        val phoneValid = isPhoneValid()
        viewState.showEmailError(if (emailValid) R.string.contact_form_email_hint else R.string.contact_form_email_error, !emailValid)
        viewState.showPhoneError(if (phoneValid) R.string.contact_form_phone_hint else R.string.contact_form_phone_error, !phoneValid)
        // Submit needs both fields valid and at least one of them filled.
        viewState.setSubmitEnabled(emailValid && phoneValid && (email.isNotEmpty() || phoneDigits().isNotEmpty()))
    }

    override fun onDestroy() {
        requests.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_EMAIL = "extra_email"
        const val EXTRA_PHONE = "extra_phone"
        private const val PHONE_DIGITS = 11
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
