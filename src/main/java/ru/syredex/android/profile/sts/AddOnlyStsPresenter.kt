package ru.syredex.android.profile.sts

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiService
import app.util.ERROR_MESSAGE_KEY
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import profile.sts.AddOnlyStsView
import result.ApiResult

/**
 * Adding the STS of a car of the profile (its id in the arguments): a car that has its STS shows it
 * (the car's id, the STS's id); one without opens the STS step for its plate ("А123ВС 77") and id.
 * A car that the profile no longer holds, or a failed request, shows the error and closes.
 */
class AddOnlyStsPresenter(private val api: ApiService) : MvpPresenter<AddOnlyStsView>() {

    private var transportId = 0L

    fun parseArguments(arguments: Bundle) {
        transportId = arguments.getLong(ARGUMENT_DOCUMENT_ID)
    }

    override fun onFirstViewAttach() {
        viewState.showLoading()
        presenterScope.launch {
            val car = try {
                when (val profiles = api.getProfileList()) {
                    is ApiResult.Success -> profiles.data.profiles.firstNotNullOfOrNull { profile ->
                        when (val documents = api.getProfileDocs(profile.id)) {
                            is ApiResult.Success -> documents.data.transports.firstOrNull { it.id == transportId }
                            is ApiResult.Failure -> throw documents.error
                        }
                    }
                    is ApiResult.Failure -> throw profiles.error
                } ?: error("No car $transportId in the profile")
            } catch (e: Exception) {
                viewState.hideLoading()
                viewState.showError(bundleOf(ERROR_MESSAGE_KEY to e.message))
                viewState.closeScreen()
                return@launch
            }
            viewState.hideLoading()
            val sts = car.sts
            if (sts != null) {
                viewState.showTransportStsScreen(car.id, sts.id)
            } else {
                viewState.showAddStsScreen("${car.number} ${car.region}", car.id)
            }
        }
    }

    private companion object {
        const val ARGUMENT_DOCUMENT_ID = "argument_document_id"
    }
}
