package ru.syredex.android.profile.transport.pts

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiService
import app.util.ERROR_MESSAGE_KEY
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import profileview.ProfileView
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts

/**
 * A car's PTS (the car's id where it adds one, or the id of the PTS that the car has): adds one,
 * or changes the stored one, whose values stand as the fields' hints; a field left empty keeps
 * its stored value. The number is two digits, two digits or letters, six digits ("12АБ345678");
 * the issue date a real day as dd.MM.yyyy; the engine volume and the weights above zero, the
 * unladen weight not above the gross one. A field's error shows once it lost focus or on submit.
 */
class ProfilePtsPresenter(private val api: ApiService) : MvpPresenter<ProfileView>(), PromoBannersHandler {

    /** The form as the user filled it in; a number that doesn't parse comes as null. */
    data class FormData(
        val number: String,
        val issueDate: String,
        val engineModel: String,
        val engineNumber: String,
        val color: String,
        val engineVolume: Double?,
        val maxWeight: Double?,
        val minWeight: Double?,
    )

    override lateinit var promoBannersProducer: PromoBannersProducer
    override val bannerIds: List<Int> = emptyList()

    private var id: Long? = null
    private var transportId = 0L
    private var stored: PtsResponse.Pts? = null

    fun setArguments(arguments: Bundle) {
        id = (arguments.get(ARGUMENT_ID) as Long?)?.takeIf { it >= 0 } // -1: the car has no PTS yet
        transportId = arguments.getLong(ARGUMENT_TRANSPORT_ID)
    }

    override fun onFirstViewAttach() {
        val isNew = id == null
        viewState.setToolbarTitle(if (isNew) R.string.pts_add_title else R.string.pts_edit_title)
        viewState.setButtonText(if (isNew) R.string.pts_add_button else R.string.pts_save_button)
        viewState.setVisibleAcceptButton(false)
        promoBannersProducer.load()
        if (isNew) return
        viewState.showLoading()
        presenterScope.launch {
            try {
                stored = loadPts()
                viewState.showContent()
                stored?.let { viewState.fillData(it.toEntity()) } ?: viewState.exit()
            } catch (e: Exception) {
                viewState.showContent()
                viewState.showError(bundleOf(ERROR_MESSAGE_KEY to e.message))
            }
        }
    }

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        viewState.showBanners(bannersData.flatMap { it.items })
    }

    fun onBackPressed() = viewState.exit()

    /** The button shows once the form says something other than what is stored. */
    fun onDataChanged(form: FormData) {
        viewState.setVisibleAcceptButton(form.filled() != stored?.toForm())
    }

    fun onFieldFocusLost(form: FormData) = showErrors(form, onlyFilled = true)

    fun onAcceptClick(form: FormData) {
        val full = form.filled()
        if (showErrors(full, onlyFilled = false)) return
        viewState.showLoading()
        presenterScope.launch {
            try {
                val params = full.params()
                val response = withContext(Dispatchers.IO) {
                    id?.let { api.changeTransportPts(it, params).blockingGet() }
                        ?: api.addPts(transportId, params).blockingGet()
                }
                stored = response.pts
                viewState.showContent()
                viewState.showToast(R.string.pts_saved)
                viewState.exit()
            } catch (e: Exception) {
                viewState.showContent()
                viewState.showError(bundleOf(ERROR_MESSAGE_KEY to (e.cause ?: e).message))
            }
        }
    }

    /** Shows the form's errors (with [onlyFilled], only those of fields that hold something); true where there are any. */
    private fun showErrors(form: FormData, onlyFilled: Boolean): Boolean {
        fun check(value: Any?, isRight: Boolean) = !(onlyFilled && (value == null || value == "")) && !isRight
        val number = check(form.number, NUMBER.matches(form.number.uppercase()))
        val issueDate = check(form.issueDate, isDate(form.issueDate))
        val volume = check(form.engineVolume, form.engineVolume == null || form.engineVolume > 0)
        val weightsRight = form.maxWeight == null || form.minWeight == null || form.minWeight <= form.maxWeight
        val maxWeight = check(form.maxWeight, (form.maxWeight == null || form.maxWeight > 0) && weightsRight)
        val minWeight = check(form.minWeight, (form.minWeight == null || form.minWeight > 0) && weightsRight)
        viewState.setError(number, issueDate, volume, maxWeight, minWeight)
        return number || issueDate || volume || maxWeight || minWeight
    }

    private fun isDate(text: String) = DATE.matches(text) && try {
        SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false }.parse(text) != null
    } catch (e: ParseException) {
        false
    }

    private suspend fun loadPts(): PtsResponse.Pts? {
        val profiles = when (val result = api.getProfileList()) {
            is ApiResult.Success -> result.data.profiles
            is ApiResult.Failure -> throw result.error
        }
        return profiles.firstNotNullOfOrNull { profile ->
            when (val documents = api.getProfileDocs(profile.id)) {
                is ApiResult.Success -> documents.data.transports.firstOrNull { it.pts?.id == id }?.pts
                is ApiResult.Failure -> throw documents.error
            }
        }?.takeIf { it.id == id }
    }

    /** The form with the stored values where the user left a field empty. */
    private fun FormData.filled(): FormData {
        val old = stored?.toForm() ?: return this
        return FormData(
            number.ifEmpty { old.number }, issueDate.ifEmpty { old.issueDate },
            engineModel.ifEmpty { old.engineModel }, engineNumber.ifEmpty { old.engineNumber },
            color.ifEmpty { old.color }, engineVolume ?: old.engineVolume,
            maxWeight ?: old.maxWeight, minWeight ?: old.minWeight,
        )
    }

    private fun FormData.params(): Map<String, Any> = listOfNotNull(
        "number" to number.uppercase(), "issueDate" to issueDate, "engineModel" to engineModel,
        "engineNumber" to engineNumber, "color" to color, engineVolume?.let { "engineVolume" to it },
        maxWeight?.let { "grossWeight" to it }, minWeight?.let { "unladenWeight" to it },
    ).toMap()

    private fun PtsResponse.Pts.toForm() =
        FormData(number, issueDate, engineModel, engineNumber, color, engineVolume, grossWeight, unladenWeight)

    private fun PtsResponse.Pts.toEntity() =
        Pts(number, issueDate, engineModel, engineNumber, engineVolume, color, grossWeight, unladenWeight)

    private companion object {
        const val ARGUMENT_ID = "argument_id"
        const val ARGUMENT_TRANSPORT_ID = "argument_transport_id"
        val NUMBER = Regex("^\\d{2}[\\dА-ЯA-Z]{2}\\d{6}$")
        val DATE = Regex("^\\d{2}\\.\\d{2}\\.\\d{4}$")
    }
}
