/*
 * A profile document screen. Its presenter comes from the app component and is set up with the
 * fragment's arguments. newInstance stores the document id in those arguments.
 */
package snils

import androidx.core.os.bundleOf
import documentui.BaseProfileDocumentFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.snils.ProfileSnilsPresenter

/** The screen of a SNILS of the profile. */
class SnilsFragment : BaseProfileDocumentFragment() {

    override val presenter: ProfileSnilsPresenter by moxyPresenter {
        // When there are no arguments, initWith gets an empty Bundle instead of null.
        App.appComponent.profileSnils.apply { initWith(arguments ?: android.os.Bundle.EMPTY) }
    }

    override val titleRes = R.string.profile_snils_title

    companion object {
        /**
         * The document id goes under the key argument_document_id.
         */
        fun newInstance(documentId: Long) = SnilsFragment().apply {
            arguments = bundleOf("argument_document_id" to documentId)
        }
    }
}
