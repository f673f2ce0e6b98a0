/*
 * Shows a driver licence of the profile on the shared document screen. newInstance puts the
 * licence id into the arguments, and the presenter reads them through initWith when it is created.
 */
package ru.syredex.android.profile.dl

import androidx.core.os.bundleOf
import documentui.BaseProfileDocumentFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App


/** The screen of a driver licence of the profile. */
class ProfileDlFragment : BaseProfileDocumentFragment() {

    override val presenter: ProfileDlPresenter by moxyPresenter {
        // With no arguments, the empty Bundle gives the presenter id -1, and it adds a new
        // licence.
        App.appComponent.profileDl.apply { initWith(arguments ?: android.os.Bundle.EMPTY) }
    }

    override val titleRes = R.string.profile_dl_title

    companion object {
        fun newInstance(documentId: Long) = ProfileDlFragment().apply {
            arguments = bundleOf("argument_document_id" to documentId)
        }
    }
}
