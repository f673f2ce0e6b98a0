package documentui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter

/** The container of one profile document: shows the screen that its presenter picks for the document's kind. */
class ProfileCommonDocumentFragment : MvpAppCompatFragment(), ProfileCommonDocumentView {

    private val presenter: ProfileCommonDocumentPresenter by moxyPresenter {
        App.appComponent.profileCommonDocument.apply { setArguments(arguments) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.profile_document_container }

    override fun showFragment(fragment: Fragment) {
        // After recreation the fragment manager has restored the document's screen already.
        if (childFragmentManager.findFragmentById(R.id.profile_document_container) != null) return
        childFragmentManager.beginTransaction().replace(R.id.profile_document_container, fragment).commit()
    }
}
