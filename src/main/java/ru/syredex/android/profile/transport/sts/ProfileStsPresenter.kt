package ru.syredex.android.profile.transport.sts

import android.os.Bundle
import documentui.ProfileDocumentPresenter
import documentui.ProfileDocumentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stsnumber.AddStsNumberUseCase

/**
 * A car's STS: its number (two digits, two digits or letters, six digits) added or changed. The server
 * keeps the STS with its car and removes it only with the car, so the screen offers no removal.
 */
class ProfileStsPresenter(
    private val repository: ProfileDocumentsRepository,
    private val addStsNumberUseCase: AddStsNumberUseCase,
) : ProfileDocumentPresenter() {

    private var transportId = -1L
    private var stsId = -1L

    fun initWith(arguments: Bundle) {
        transportId = arguments.getLong("argument_parent_document_id", -1)
        stsId = arguments.getLong("argument_document_id", -1)
    }

    override val numberFormat = Regex("\\d{2}[0-9ABEKMHOPCTYXАВЕКМНОРСТУХ]{2}\\d{6}")

    override val isDeletable = false

    override fun canAdd() = true

    override suspend fun load() = repository.sts(transportId, stsId)?.also { stsId = it.id }?.let { Document(it.number) }

    /** Adds the STS where the car has none yet. */
    override suspend fun save(document: Document) {
        if (stsId >= 0) return repository.changeSts(stsId, document.number)
        withContext(Dispatchers.IO) { addStsNumberUseCase.execute(AddStsNumberUseCase.Params(transportId, document.number)).blockingGet() }
    }
}
