/*
 * Edits one passport of the profile on the shared document screen. initWith sets the id, and load,
 * save and delete all go to the repository under that id.
 */
package ru.syredex.android.profile.passport

import android.os.Bundle
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository

/** A passport of the profile: its series and number (ten digits), changed or removed. */
class ProfilePassportPresenter(private val repository: ProfileDocumentsRepository) : ProfileDocumentPresenter() {

    private var id = -1L

    fun initWith(arguments: Bundle) {
        // A missing key leaves -1, and this presenter has no add branch for it.
        id = arguments.getLong("argument_passport_id", -1)
    }

    /**
     * The series and number are typed together without the space: "4510 123456" is entered as
     * "4510123456".
     */
    override val numberFormat = Regex("\\d{10}")

    /**
     * Only the number goes into the Document.
     */
    override suspend fun load() = repository.passport(id)?.let { Document(it.number) }

    override suspend fun save(document: Document) = repository.changePassport(id, document.number)

    override suspend fun delete() = repository.deletePassport(id)
}
