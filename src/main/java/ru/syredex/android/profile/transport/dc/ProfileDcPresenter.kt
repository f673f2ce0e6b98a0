package ru.syredex.android.profile.transport.dc

import android.os.Bundle
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository

/**
 * A car's diagnostic card: its number (fifteen digits) and issue date, changed, or added where the
 * car has none. The server keeps the card with its car, so the screen offers no removal.
 */
class ProfileDcPresenter(private val repository: ProfileDocumentsRepository) : ProfileDocumentPresenter() {

    private var transportId = -1L

    fun initWith(arguments: Bundle) {
        transportId = arguments.getLong("argument_parent_document_id", -1)
    }

    override val numberFormat = Regex("\\d{15}")

    override val hasDate = true

    override val isDeletable = false

    override fun canAdd() = transportId >= 0

    override suspend fun load() = repository.diagnosticCard(transportId)?.let { Document(it.cardNumber, it.issueDate) }

    override suspend fun save(document: Document) =
        repository.saveDiagnosticCard(transportId, document.number, document.date.orEmpty())
}
