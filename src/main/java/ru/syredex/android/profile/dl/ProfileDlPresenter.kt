package ru.syredex.android.profile.dl

import android.os.Bundle
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository

/**
 * A driver licence of the profile: its number (two digits, two digits or letters, six digits),
 * changed or removed; with no id (-1), a new one added.
 */
class ProfileDlPresenter(private val repository: ProfileDocumentsRepository) : ProfileDocumentPresenter() {

    private var id = -1L

    fun initWith(arguments: Bundle) {
        id = arguments.getLong("argument_document_id", -1)
    }

    override val numberFormat = Regex("\\d{2}[0-9ABEKMHOPCTYXАВЕКМНОРСТУХ]{2}\\d{6}")

    override fun canAdd() = id < 0

    override suspend fun load() = if (id < 0) null else repository.driverLicense(id)?.let { Document(it.number) }

    override suspend fun save(document: Document) =
        if (id < 0) repository.addDriverLicense(document.number) else repository.changeDriverLicense(id, document.number)

    override suspend fun delete() = repository.deleteDriverLicense(id)
}
