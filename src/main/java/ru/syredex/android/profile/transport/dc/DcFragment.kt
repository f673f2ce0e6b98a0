package ru.syredex.android.profile.transport.dc

import androidx.core.os.bundleOf
import documentui.BaseProfileDocumentFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App


/** The screen of a car's diagnostic card. */
class DcFragment : BaseProfileDocumentFragment() {

    override val presenter: ProfileDcPresenter by moxyPresenter {
        App.appComponent.profileDc.apply { initWith(arguments ?: android.os.Bundle.EMPTY) }
    }

    override val titleRes = R.string.profile_dc_title

    companion object {
        /** [parentDocumentId] is the car; [passportId] its diagnostic card, or -1 where it has none yet. */
        fun newInstance(parentDocumentId: Long, passportId: Long) = DcFragment().apply {
            arguments = bundleOf("argument_parent_document_id" to parentDocumentId, "argument_document_id" to passportId)
        }
    }
}
