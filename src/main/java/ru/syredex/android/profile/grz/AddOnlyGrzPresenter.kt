package ru.syredex.android.profile.grz

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiService
import app.util.ERROR_MESSAGE_KEY
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import profile.grz.ui.AddOnlyGrzView
import result.ApiResult

/**
 * Adds a car by its plate alone: an incomplete plate only flashes the field; a complete one
 * ("А123ВС 77") is sent as number and region, with the waiting dialog shown meanwhile, and leads to
 * the main screen, or shows the server's error.
 */
class AddOnlyGrzPresenter(private val api: ApiService) : MvpPresenter<AddOnlyGrzView>() {

    /** The screen's arguments carry nothing that this job reads. */
    fun initWithArguments(arguments: Bundle) = Unit

    fun onBackClicked() = viewState.close()

    fun submitNumber(isComplete: Boolean, fullNumber: String) {
        if (!isComplete) {
            viewState.clearNumber()
            return
        }
        val number = fullNumber.substringBefore(' ')
        val region = fullNumber.substringAfter(' ', "")
        viewState.showInfoDialogWithOptions()
        presenterScope.launch {
            val added = when (val profiles = api.getProfileList()) {
                is ApiResult.Success -> api.addTransportByGrz(profiles.data.profiles.first().id, number, region)
                is ApiResult.Failure -> profiles
            }
            viewState.showInfoDialog()
            when (added) {
                is ApiResult.Success -> viewState.openMainScreen()
                is ApiResult.Failure -> viewState.showPayloadMessage(bundleOf(ERROR_MESSAGE_KEY to added.error.message))
            }
        }
    }
}
