/*
 * All of the screen's state lives in this presenter. initialize must run before the view attaches,
 * because onFirstViewAttach loads the car's policies by plate and picks the one with the stored
 * id. Field edits and the picked end date only drive the Save button. save takes its values from
 * the caller, fills empty ones from the stored policy, checks them, sends the edit or the
 * addition, and then uploads each photo taken since. Taken photos are temp files listed after the
 * server's photos and before the add tile.
 */
package ru.syredex.android.osago.policy.info

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.os.bundleOf
import api.ApiService
import app.util.ERROR_MESSAGE_KEY
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import osago.OsagoPolicyModel
import photo.AddPhotoItem
import photo.PhotoVO
import photo.PolicyInfoView
import ru.syredex.android.R
import ru.syredex.android.insurance.InsurancePolicyResponse
import ru.syredex.android.osago.policy.add.AddOsagoPolicyRequest
import strings.StringProvider

/**
 * An OSAGO policy of a car (the car's plate and the policy's id in the arguments; id 0 adds a new
 * one): shows its series, number and end date, which the user may change (the series three letters, the number
 * ten digits, the end date a real day, dd.MM.yyyy; a field left empty keeps its value), and its
 * photos. Photos taken with the camera stay on the device, where they can be opened and deleted,
 * until Save sends them with the changes. Without the camera permission the photo picker opens.
 * A stored policy is removed from the toolbar, once the user confirms.
 */
class OsagoPolicyInfoPresenter(
    private val api: ApiService,
    private val strings: StringProvider,
    /** The address at which the server serves a policy's photo, by its id. */
    private val photoUrl: String,
) : MvpPresenter<PolicyInfoView>() {

    private var vehiclePlate = ""
    private var policyId = 0L
    /**
     * This is the policy as the server returned it. It is null while loading, for a new policy, or
     * when the id was not found, and save and delete both depend on it.
     */
    private var policy: InsurancePolicyResponse.Policy? = null
    /**
     * These hold the fields as typed and only decide whether Save is visible; save receives its
     * own values.
     */
    private var series = ""
    private var number = ""
    private var endDate = ""
    /**
     * Camera photos not uploaded yet; a file leaves the list once its upload succeeds.
     */
    private val takenPhotos = mutableListOf<File>()
    /**
     * Remembered so that onPhotoDeleted knows which taken file to drop.
     */
    private var openedPhoto: PhotoVO? = null

    fun initialize(arguments: Bundle) {
        vehiclePlate = arguments.getString(ARGUMENT_VEHICLE_PLATE).orEmpty()
        // A missing id reads as 0, which means the screen adds a new policy.
        policyId = arguments.getLong(ARGUMENT_POLICY_ID)
    }

    override fun onFirstViewAttach() {
        // Save stays hidden until something changes.
        viewState.setSaveButtonVisible(false)
        load()
    }

    private fun load() {
        presenterScope.launch {
            try {
                // The plate is sent with its spaces removed, e.g. "A 123 BC 77" becomes
                // "A123BC77"; the blocking call runs on the IO dispatcher.
                val policies = withContext(Dispatchers.IO) { api.getPolicies(vehiclePlate.replace(" ", "")).blockingGet() }
                val found = policies.policies.firstOrNull { it.id == policyId }
                policy = found
                // The list is fetched even for a new policy, but with id 0 the screen shows empty
                // editable fields whatever the list holds.
                if (policyId == NEW_POLICY_ID) {
                    viewState.showPolicy(OsagoPolicyModel("", "", null, isEditable = true, isStatusVisible = false))
                    showItems()
                    return@launch
                }
                // If the car no longer has this id, the screen closes.
                if (found == null) {
                    viewState.closeScreen()
                    return@launch
                }
                // The stored number includes the series, so its first three characters are dropped
                // for display, e.g. "XXX0123456789" shows as series XXX and number 0123456789.
                viewState.showPolicy(
                    OsagoPolicyModel(found.seriesOrPrefix(), found.number.drop(SERIES_LENGTH), found.endDate, isEditable = true, isStatusVisible = false)
                )
                showItems()
            } catch (e: Exception) {
                // Any failure, from the network or from the response, ends in the common error.
                viewState.showCommonError()
            }
        }
    }

    /**
     * A policy without a separate series takes it from the first three characters of its number.
     */
    private fun InsurancePolicyResponse.Policy.seriesOrPrefix() = series ?: number.take(SERIES_LENGTH)

    private fun showItems() {
        // Each stored photo id becomes one URL used for both the preview and the download, e.g. id
        // 5 gives photoUrl?id=5.
        val stored = policy?.photos.orEmpty().map { "$photoUrl?id=$it" }.map { PhotoVO(previewUrl = it, downloadUrl = it) }
        // On screen the server photos come first, then the local ones, then the add tile.
        viewState.showItems(stored + takenPhotos.map { PhotoVO(file = it) } + AddPhotoItem)
    }

    private fun updateSaveButton() {
        // A field typed back to empty counts as unchanged, so Save hides again unless another
        // change or a photo remains.
        viewState.setSaveButtonVisible(series.isNotEmpty() || number.isNotEmpty() || endDate.isNotEmpty() || takenPhotos.isNotEmpty())
    }

    fun seriesFieldClicked() {
        viewState.hideKeyboard()
        viewState.showSeriesMenu()
    }

    fun seriesChanged(series: String) {
        this.series = series
        updateSaveButton()
    }

    fun numberChanged(number: String) {
        this.number = number
        updateSaveButton()
    }

    fun endDateFieldClicked() {
        viewState.hideKeyboard()
        viewState.showDatePicker()
    }

    fun endDateSelected(millis: Long) {
        // The day is formatted in UTC, like the check in save.
        endDate = dateFormat().format(Date(millis))
        viewState.setEndDate(endDate)
        updateSaveButton()
    }

    fun save(series: String, number: String, endDate: String) {
        val stored = policy
        // Editing needs the loaded policy, so a save pressed before loading finishes does nothing;
        // only a new policy may go ahead without one.
        if (stored == null && policyId != NEW_POLICY_ID) return
        // Empty arguments fall back to the stored values, e.g. an empty series with stored
        // "XXX0123456789" gives XXX; uppercasing before the check lets "xxx" pass.
        val newSeries = series.ifEmpty { stored?.seriesOrPrefix().orEmpty() }.uppercase()
        val newNumber = number.ifEmpty { stored?.number?.drop(SERIES_LENGTH).orEmpty() }
        val newEndDate = endDate.ifEmpty { stored?.endDate.orEmpty() }
        // Every check runs even after one fails, so all three errors can show at once.
        var right = true
        if (!SERIES.matches(newSeries)) {
            viewState.showSeriesError(strings.getString(R.string.osago_policy_info_series_error))
            right = false
        }
        if (!NUMBER.matches(newNumber)) {
            viewState.showNumberError(strings.getString(R.string.osago_policy_info_number_error))
            right = false
        }
        if (!isDate(newEndDate)) {
            viewState.showEndDateError(strings.getString(R.string.osago_policy_info_end_date_error))
            right = false
        }
        if (!right) return
        viewState.hideKeyboard()
        viewState.showPhotoPicker()
        presenterScope.launch {
            try {
                // The list is copied so that removals made on the main thread as uploads finish do
                // not disturb this loop.
                val photos = takenPhotos.toList()
                withContext(Dispatchers.IO) {
                    val id = if (stored != null) {
                        // The server gets the full number as series plus number, e.g. XXX followed
                        // by 0123456789.
                        api.editOsagoPolicy(EditOsagoPolicyRequest(stored.id, newSeries, newSeries + newNumber, newEndDate)).blockingAwait()
                        stored.id
                    } else {
                        val plate = vehiclePlate.replace(" ", "")
                        api.addOsagoPolicy(AddOsagoPolicyRequest(plate, newSeries, newSeries + newNumber, newEndDate)).blockingAwait()
                        // The add call returns no id, so the car's policies are fetched again and
                        // the new one is found by its full number; if none matches, first throws
                        // and the catch handles it.
                        val added = api.getPolicies(plate).blockingGet().policies.first { it.number == newSeries + newNumber }
                        // policy and policyId are set on the main thread; once set, a later save
                        // edits this policy instead of adding it again, e.g. after a failed photo
                        // upload.
                        withContext(Dispatchers.Main) {
                            policy = added
                            policyId = added.id
                        }
                        added.id
                    }
                    // Photos upload one at a time, and a file leaves the list and the disk only
                    // after its own upload returns, so after a failure the rest wait for the next
                    // save.
                    photos.forEach { file ->
                        api.attachPolicyPhoto(
                            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType())),
                            MultipartBody.Part.createFormData("id", id.toString()),
                        ).blockingGet()
                        withContext(Dispatchers.Main) { takenPhotos.remove(file) }
                        file.delete()
                    }
                }
                viewState.showPhotoSourceDialog()
                viewState.closeScreen()
            } catch (e: Exception) {
                viewState.showPhotoSourceDialog()
                viewState.showShareIntent(bundleOf(ERROR_MESSAGE_KEY to (e.cause ?: e).message))
            }
        }
    }

    fun navigationClicked() = viewState.closeScreen()

    /** The toolbar's removal: a stored policy is removed once the user confirms. */
    fun deleteClicked() {
        // A new or not yet loaded policy gets no dialog.
        if (policy != null) viewState.showDeleteDialog()
    }

    fun confirmDelete() {
        // Deletion needs the loaded policy and goes by its stored id.
        val stored = policy ?: return
        presenterScope.launch {
            try {
                withContext(Dispatchers.IO) { api.removeOsagoPolicy(DeleteOsagoPolicyRequest(stored.id)).blockingAwait() }
                viewState.onPolicyDeleted()
            } catch (e: Exception) {
                viewState.showDeleteError()
            }
        }
    }

    /** The removal again, after it failed. */
    fun retryLoad() = confirmDelete()

    fun onCancelled() = Unit

    fun scanClicked() = viewState.requestCameraPermission()

    fun cameraPermissionGranted() = viewState.showPhotoIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE))

    fun cameraPermissionDenied() = viewState.resetState()

    /** The camera's photo (request code 2) comes as its bitmap; it is kept in a file until Save. */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK) return
        // The capture intent has no output file, so the photo comes back as a bitmap under "data";
        // any other result is ignored.
        val bitmap = intent?.extras?.get("data") as? Bitmap ?: return
        // The bitmap is kept as a temp JPEG at quality 90 until save uploads and deletes it.
        val file = File.createTempFile("policy_photo", ".jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        takenPhotos += file
        showItems()
        updateSaveButton()
    }

    fun onPhotoClick(data: Any, extras: Bundle) {
        when (data) {
            is PhotoVO -> {
                openedPhoto = data
                viewState.showPhoto(data)
            }
            is AddPhotoItem -> scanClicked()
        }
    }

    /** The photo that was opened was deleted there. */
    fun onPhotoDeleted() {
        // Only a local photo has a file, so a deleted server photo changes no list here and only
        // the opened photo is cleared.
        openedPhoto?.file?.let { takenPhotos.remove(it) }
        openedPhoto = null
        showItems()
        updateSaveButton()
    }

    /**
     * The regex first demands the dd.MM.yyyy shape, so 1.2.2024 fails, and then the strict parse
     * rejects impossible days.
     */
    private fun isDate(text: String) = DATE.matches(text) && try {
        dateFormat().parse(text) != null
    } catch (e: ParseException) {
        false
    }

    /**
     * A new formatter is made on each call, and non-lenient parsing makes 31.02.2024 fail rather
     * than roll over into March.
     */
    private fun dateFormat() = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply {
        isLenient = false
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private companion object {
        const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"
        const val ARGUMENT_POLICY_ID = "argument_policy_id"
        /**
         * Id 0 marks a new policy, and it is also what getLong returns when the id argument is
         * missing.
         */
        const val NEW_POLICY_ID = 0L
        const val REQUEST_PHOTO = 2
        const val JPEG_QUALITY = 90
        const val SERIES_LENGTH = 3
        /**
         * Exactly three capital letters, Latin or Cyrillic.
         */
        val SERIES = Regex("^[A-ZА-Я]{3}$")
        /**
         * Exactly ten digits, the number without its series.
         */
        val NUMBER = Regex("^\\d{10}$")
        val DATE = Regex("^\\d{2}\\.\\d{2}\\.\\d{4}$")
    }
}
