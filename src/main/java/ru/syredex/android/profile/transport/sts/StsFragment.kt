package ru.syredex.android.profile.transport.sts

import androidx.core.os.bundleOf
import documentui.BaseProfileDocumentFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App


/** The screen of a car's STS. */
class StsFragment : BaseProfileDocumentFragment() {

    override val presenter: ProfileStsPresenter by moxyPresenter {
        App.appComponent.profileSts.apply { initWith(arguments ?: android.os.Bundle.EMPTY) }
    }

    override val titleRes = R.string.profile_sts_title

    companion object {
        /** [parentDocumentId] is the car; [passportId] its STS, or -1 for the car's own. */
        fun newInstance(parentDocumentId: Long, passportId: Long) = StsFragment().apply {
            arguments = bundleOf("argument_parent_document_id" to parentDocumentId, "argument_document_id" to passportId)
        }
    }
}
