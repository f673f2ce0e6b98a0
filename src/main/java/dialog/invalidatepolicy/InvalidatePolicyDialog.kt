/*
 * Shows a dialog whose theme, title and message come from fixed resource ids that BaseDialog
 * reads. A tap on OK is passed to a Moxy presenter, and dismissal goes through close().
 */
package dialog.invalidatepolicy

import android.os.Bundle
import android.view.View
import base.BaseDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter

class InvalidatePolicyDialog : BaseDialog(), InvalidatePolicyView {

    override val themeResId: Int = 2131953498
    override val titleResId: Int = 2131953497
    override val messageResId: Int = 2131951887

    /**
     * The factory lambda gets the presenter from the app-wide component, and moxyPresenter binds
     * it to this view.
     */
    private val presenter by moxyPresenter { App.appComponent.invalidatePolicy }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener(::onOkClick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOkClick(v: View) {
        presenter.onOkClicked()
    }

    override fun close() {
        dismiss()
    }

}
