package ru.syredex.android.profile.inn

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import moxy.presenterScope
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import views.ProfileInnView

/**
 * The INN of the profile: shows the stored number and name, checks the form as the user edits it
 * (a person's INN is 12 digits; the names are letters, spaces and hyphens, the patronymic may be
 * empty), offers to save once something changed and all is right, and asks before saving a number
 * that another INN of the profile has. Errors show on a field once it lost focus or on submit.
 */
class ProfileInnPresenter(
    private val repository: ProfileInnRepository,
) : BasePresenter<ProfileInnView>(), PromoBannersHandler {

    /** The form as the user filled it in. */
    data class Input(val number: String, val name: String, val surname: String, val patronymic: String)

    override lateinit var promoBannersProducer: PromoBannersProducer
    override val bannerIds: List<Int> = emptyList()

    private var id = 0L
    private var inn: Inn? = null
    private var otherNumbers: Set<String> = emptySet()
    private var pending: Input? = null
    private var shownErrors = listOf(false, false, false, false)

    fun initWith(arguments: Bundle) {
        id = arguments.getLong("argument_id")
    }

    override fun onFirstViewAttach() {
        viewState.setSaveButtonVisible(false)
        presenterScope.launch {
            try {
                val inns = repository.getInns()
                inn = inns.firstOrNull { it.id == id }
                otherNumbers = inns.filter { it.id != id }.map { it.number }.toSet()
                inn?.let(viewState::showInn) ?: viewState.closeScreen()
            } catch (e: Exception) {
                viewState.showIntent(bundleOf("error_message" to e.message))
            }
        }
    }

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        viewState.showBanners(bannersData.flatMap { it.items })
    }

    /** The form with the stored values where the user left a field empty. */
    private fun Input.filled(): Input {
        val stored = inn ?: return this
        return Input(
            number.ifBlank { stored.number },
            name.ifBlank { stored.name.orEmpty() },
            surname.ifBlank { stored.surname.orEmpty() },
            patronymic.ifBlank { stored.patronymic.orEmpty() },
        )
    }

    private fun errors(input: Input) = listOf(
        !NUMBER.matches(input.number),
        !NAME.matches(input.name),
        !NAME.matches(input.surname),
        input.patronymic.isNotEmpty() && !NAME.matches(input.patronymic),
    )

    private fun showErrors(errors: List<Boolean>) {
        shownErrors = errors
        viewState.setFieldsEnabled(errors[0], errors[1], errors[2], errors[3])
    }

    private fun isChanged(input: Input): Boolean {
        val stored = inn ?: return false
        return input != Input(stored.number, stored.name.orEmpty(), stored.surname.orEmpty(), stored.patronymic.orEmpty())
    }

    fun onInputChanged(input: Input) {
        val filled = input.filled()
        // An error clears as soon as the field is right; new ones wait for focus loss or submit.
        showErrors(shownErrors.zip(errors(filled)) { shown, wrong -> shown && wrong })
        viewState.setSaveButtonVisible(isChanged(filled) && errors(filled).none { it })
    }

    fun onFocusLost(input: Input) = showErrors(errors(input.filled()))

    fun onReset() {
        inn?.let(viewState::showInn)
        showErrors(listOf(false, false, false, false))
        viewState.setSaveButtonVisible(false)
    }

    fun onSubmit(input: Input) {
        val filled = input.filled()
        val errors = errors(filled)
        if (errors.any { it }) return showErrors(errors)
        if (!isChanged(filled)) return viewState.closeScreen()
        if (filled.number in otherNumbers) {
            pending = filled
            return viewState.showDuplicateInnDialog(filled.number)
        }
        save(filled)
    }

    fun onDuplicateConfirmed() {
        pending?.let(::save)
        pending = null
    }

    fun onBackClick() = viewState.closeScreen()

    fun onOptionsItemClick() = viewState.showInnInfoDialog()

    private fun save(input: Input) {
        viewState.showLoader()
        presenterScope.launch {
            try {
                inn = repository.change(id, input)
                viewState.hideLoader()
                viewState.closeScreen()
            } catch (e: Exception) {
                viewState.hideLoader()
                viewState.showIntent(bundleOf("error_message" to e.message))
            }
        }
    }

    private companion object {
        val NUMBER = Regex("\\d{12}")
        val NAME = Regex("[\\p{L}][\\p{L} -]*")
    }
}
