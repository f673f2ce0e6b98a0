/*
 * Shows one passport of the profile on the base document screen, using a presenter taken from the
 * app component and given this fragment's arguments.
 */
package passport

import androidx.core.os.bundleOf
import documentui.BaseProfileDocumentFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.passport.ProfilePassportPresenter

/** The screen of a passport of the profile. */
class PassportFragment : BaseProfileDocumentFragment() {

    override val presenter: ProfilePassportPresenter by moxyPresenter {
        // Without arguments an empty bundle is passed, so no argument_passport_id reaches the
        // presenter.
        App.appComponent.profilePassport.apply { initWith(arguments ?: android.os.Bundle.EMPTY) }
    }

    override val titleRes = R.string.profile_passport_title

    companion object {
        fun newInstance(passportId: Long) = PassportFragment().apply {
            arguments = bundleOf("argument_passport_id" to passportId)
        }
    }
}
