/*
 * Shows the support screen: it inflates SupportBinding and gets its SupportPresenter from
 * App.appComponent through moxyPresenter. It passes the description text and its underlined part
 * to setClickableText with bold set, with a callback that calls supportPresenter.h().
 */
package support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseMvpFragment
import binding.SupportBinding
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.support.SupportPresenter
import app.util.setClickableText

class SupportFragment : BaseMvpFragment<SupportBinding>(), MvpView {

    private val supportPresenter: SupportPresenter by moxyPresenter {
        App.appComponent.support
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SupportBinding {
        // Passing false leaves adding the view to the fragment system, and the container only
        // supplies layout params.
        return SupportBinding.inflate(inflater, container, false)
    }

    override fun View.bindDescription() = with(binding) {
        tvDescription.setClickableText(
            text = getString(R.string.support_description),
            clickableText = getString(R.string.support_description_underlined),
            bold = true
        ) { supportPresenter.h() }
    }
}
