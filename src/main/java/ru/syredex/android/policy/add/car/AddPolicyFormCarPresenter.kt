package ru.syredex.android.policy.add.car

import androidx.core.os.bundleOf
import api.ApiService
import app.ui.policy.AddPolicyCarView
import app.util.ERROR_MESSAGE_KEY
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import result.ApiResult

/**
 * The car of a new OSAGO policy: the typed plate ("А123ВС 77") is looked up in the registry of
 * STSs, and a car that it knows goes on to its STS form; an unknown plate, or a failed request,
 * shows the server's error and leaves the form as it was.
 */
class AddPolicyFormCarPresenter(private val api: ApiService) : MvpPresenter<AddPolicyCarView>() {

    fun onVehiclePlateEntered(vehiclePlate: String) {
        viewState.showLoading()
        presenterScope.launch {
            val found = api.findStsByGrz(vehiclePlate.substringBefore(' '), vehiclePlate.substringAfter(' ', ""))
            viewState.showContent()
            when (found) {
                is ApiResult.Success -> viewState.openStsForm(vehiclePlate)
                is ApiResult.Failure -> viewState.onPayloadReceived(bundleOf(ERROR_MESSAGE_KEY to found.error.message))
            }
        }
    }

    fun onInfoClick() = viewState.showInfoDialog()
}
