package ru.syredex.android.profile.dl

import android.os.Bundle
import app.navigation.Router
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository
import sync.FineSyncModel

/**
 * A driver licence of the profile: its number (two digits, two digits or letters, six digits),
 * changed or removed; with no id (-1), a new one added, which the fines pager then shows as a tab.
 * The registration's licence is its last step: once saved, the registration ends on the fines list.
 */
class ProfileDlPresenter(
    private val repository: ProfileDocumentsRepository,
    private val router: Router,
    private val fineSyncModel: FineSyncModel,
) : ProfileDocumentPresenter() {

    private var id = -1L
    private var isRegistration = false

    fun initWith(arguments: Bundle) {
        id = arguments.getLong("argument_document_id", -1)
        isRegistration = arguments.getBoolean(ARGUMENT_REGISTRATION)
    }

    override val numberFormat = Regex("\\d{2}[0-9ABEKMHOPCTYXАВЕКМНОРСТУХ]{2}\\d{6}")

    override fun canAdd() = id < 0

    override suspend fun load() = if (id < 0) null else repository.driverLicense(id)?.let { Document(it.number) }

    override suspend fun save(document: Document) {
        if (id < 0) repository.addDriverLicense(document.number).also { fineSyncModel.invalidate() }
        else repository.changeDriverLicense(id, document.number)
        if (isRegistration) router.addingScreens.openFineList(null, false, true, true)
    }

    override suspend fun delete() = repository.deleteDriverLicense(id)

    companion object {
        const val ARGUMENT_REGISTRATION = "argument_registration"
    }
}
