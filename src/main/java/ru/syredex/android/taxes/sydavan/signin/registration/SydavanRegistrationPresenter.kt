package ru.syredex.android.taxes.sydavan.signin.registration

import android.content.res.Resources
import api.ApiException
import api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import moxy.MvpPresenter
import ru.syredex.android.R
import sydavan.registration.SydavanRegistrationView

/**
 * Registers the user at the tax service: fills the form with the contacts given there before,
 * checks the fields, and sends them; a new user confirms the registration, a known one gets the
 * service's sign-in page.
 */
class SydavanRegistrationPresenter(
    private val api: ApiService,
    private val resources: Resources,
) : MvpPresenter<SydavanRegistrationView>() {

    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        disposables.add(
            api.getSydavan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { viewState.fillFields(it.firstname, it.lastname, it.phone?.let(::asTyped), it.email) },
                    { /* The form stays empty for the user to fill. */ },
                ),
        )
    }

    /** Checks the fields as typed and sends them; each field's error goes to its own field. */
    fun submit(name: String, surname: String, phone: String, email: String) {
        viewState.hideKeyboard()
        val digits = phone.filter(Char::isDigit)
        var valid = true
        if (name.isBlank()) valid = false.also { viewState.showNameError(resources.getString(R.string.sydavan_registration_error_required)) }
        if (surname.isBlank()) valid = false.also { viewState.showSurnameError(resources.getString(R.string.sydavan_registration_error_required)) }
        if (!digits.matches(PHONE)) valid = false.also { viewState.showPhoneError(resources.getString(R.string.sydavan_registration_error_phone)) }
        if (!email.trim().matches(EMAIL)) valid = false.also { viewState.showEmailError(resources.getString(R.string.sydavan_registration_error_email)) }
        if (!valid) return

        viewState.setLoading(true)
        disposables.add(
            api.postSydavan(name.trim(), surname.trim(), digits, email.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        viewState.setLoading(false)
                        val link = response.link
                        if (response.isNew || link == null) viewState.showConfirmationDialog() else viewState.showLinkDialog(link)
                    },
                    { error ->
                        viewState.setLoading(false)
                        viewState.showMessage(
                            (error as? ApiException)?.error?.message ?: resources.getString(R.string.sydavan_registration_error_network),
                        )
                    },
                ),
        )
    }

    /** A stored phone (79001234567) as the form's mask shows it once typed: the digits after the 7. */
    private fun asTyped(phone: String): String = phone.filter(Char::isDigit).removePrefix("7")

    override fun onDestroy() {
        disposables.dispose()
    }

    private companion object {
        val PHONE = Regex("7\\d{10}")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
