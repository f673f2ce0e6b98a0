/*
 * Edits one SNILS of the profile on the shared document screen. initWith sets the id, and load,
 * save and delete all use it with the repository.
 */
package ru.syredex.android.profile.snils

import android.os.Bundle
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository

/** A SNILS of the profile: its number (eleven digits), changed or removed. */
class ProfileSnilsPresenter(private val repository: ProfileDocumentsRepository) : ProfileDocumentPresenter() {

    private var id = -1L

    fun initWith(arguments: Bundle) {
        // This reads the same key that ProfileDlFragment.newInstance writes; a missing key gives
        // -1.
        id = arguments.getLong("argument_document_id", -1)
    }

    /**
     * The number is entered bare, as "12345678901". Snils.formatNumber turns it into "123-456-789
     * 01" for display.
     */
    override val numberFormat = Regex("\\d{11}")

    override suspend fun load() = repository.snils(id)?.let { Document(it.number) }

    override suspend fun save(document: Document) = repository.changeSnils(id, document.number)

    override suspend fun delete() = repository.deleteSnils(id)
}
