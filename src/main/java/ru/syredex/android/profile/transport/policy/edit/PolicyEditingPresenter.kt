package ru.syredex.android.profile.transport.policy.edit

import adapteritems.FooterItem
import adapteritems.RowItem
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.os.bundleOf
import api.ApiService
import app.util.ERROR_MESSAGE_KEY
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import policy.ui.PolicyEditingView
import result.ApiResult
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.osago.policy.info.DeleteOsagoPolicyRequest

/**
 * A policy of one of the profile's cars (its id in the arguments): shows its series and number and
 * a row for each of its photos, then one to add a photo. A photo's row offers its removal; the
 * last row takes a photo with the camera, which is sent at once. Without the camera permission the
 * image picker opens, and where the system no longer asks for it, a dialog offers the app's
 * settings. The policy itself can be removed.
 */
class PolicyEditingPresenter(private val api: ApiService) : MvpPresenter<PolicyEditingView>() {

    private var policyId = 0L
    private var policy: Policy? = null
    private var items: List<Any> = emptyList()

    fun applyArguments(arguments: Bundle) {
        policyId = arguments.getLong(ARGUMENT_POLICY_ID)
    }

    override fun onFirstViewAttach() = load()

    private fun load() {
        presenterScope.launch {
            try {
                val found = withContext(Dispatchers.IO) { findPolicy() } ?: return@launch viewState.goBack()
                policy = found
                viewState.showPolicy(found)
                items = found.photos.map { RowItem() } + FooterItem()
                viewState.showPhotos(items)
            } catch (e: Exception) {
                viewState.sharePayload(bundleOf(ERROR_MESSAGE_KEY to (e.cause ?: e).message))
            }
        }
    }

    /** The policy among those of the profile's cars. */
    private suspend fun findPolicy(): Policy? {
        val profiles = when (val result = api.getProfileList()) {
            is ApiResult.Success -> result.data.profiles
            is ApiResult.Failure -> throw result.error
        }
        for (profile in profiles) {
            val cars = when (val result = api.getProfileDocs(profile.id)) {
                is ApiResult.Success -> result.data.transports
                is ApiResult.Failure -> throw result.error
            }
            for (car in cars) {
                val plate = car.number + car.region
                val found = api.getPolicies(plate).blockingGet().policies.firstOrNull { it.id == policyId } ?: continue
                val series = found.series ?: found.number.take(SERIES_LENGTH)
                return Policy(found.id, series, found.number.removePrefix(series), plate, found.photos)
            }
        }
        return null
    }

    fun clickItem(item: Any?, params: Any?) {
        val index = items.indexOfFirst { it === item }
        when (item) {
            is RowItem -> policy?.photos?.getOrNull(index)?.let(viewState::showImageActions)
            is FooterItem -> viewState.requestCameraPermission()
        }
    }

    fun onBackClick() = viewState.goBack()

    fun onDeleteClick() = viewState.showDeleteConfirmation()

    fun onDeleteConfirmed() {
        presenterScope.launch {
            try {
                withContext(Dispatchers.IO) { api.removeOsagoPolicy(DeleteOsagoPolicyRequest(policyId)).blockingAwait() }
                viewState.goBack()
            } catch (e: Exception) {
                viewState.showErrorMessage()
            }
        }
    }

    fun onCameraPermissionGranted() = viewState.startForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE))

    fun onCameraPermissionDenied() = viewState.closeDialogs()

    fun onCameraPermissionBlocked() = viewState.showDiscardDialog()

    /** The dialog about the blocked camera: its positive button opens the app's settings. */
    fun onDialogPositiveClick() = viewState.startForResult(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", APP_PACKAGE, null))
    )

    /** The camera's photo (request code 2), sent at once; the photo action sheet's choice (code 0). */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_ACTION -> if (data.getIntExtra(EXTRA_EVENT, EVENT_CANCEL) == EVENT_DELETE) {
                send { api.deletePolicyPhoto(data.getLongExtra(EXTRA_IMAGE_ID, 0)).blockingGet() }
            }
            REQUEST_PHOTO -> {
                val bitmap = data.extras?.get("data") as? Bitmap ?: return
                val file = File.createTempFile("policy_photo", ".jpg")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                send {
                    try {
                        api.attachPolicyPhoto(
                            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType())),
                            MultipartBody.Part.createFormData("id", policyId.toString()),
                        ).blockingGet()
                    } finally {
                        file.delete()
                    }
                }
            }
        }
    }

    /** Sends a change of the photos with the waiting dialog shown, then shows the policy again. */
    private fun send(request: () -> Unit) {
        viewState.showPhotoSource()
        presenterScope.launch {
            try {
                withContext(Dispatchers.IO) { request() }
                viewState.showPhotoPicker()
                load()
            } catch (e: Exception) {
                viewState.showPhotoPicker()
                viewState.sharePayload(bundleOf(ERROR_MESSAGE_KEY to (e.cause ?: e).message))
            }
        }
    }

    private companion object {
        const val ARGUMENT_POLICY_ID = "argument_policy_id"
        const val APP_PACKAGE = "ru.syredex.android"
        const val EXTRA_EVENT = "extra_event"
        const val EXTRA_IMAGE_ID = "extra_image_id"
        const val EVENT_DELETE = 0
        const val EVENT_CANCEL = 1
        const val REQUEST_ACTION = 0
        const val REQUEST_PHOTO = 2
        const val JPEG_QUALITY = 90
        const val SERIES_LENGTH = 3
    }
}
