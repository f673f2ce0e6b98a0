/*
 * Shows a bottom sheet with close and accept buttons and forwards both clicks to a presenter taken
 * from the app component. The presenter then drives the sheet through the view callbacks: a
 * loading state, toast messages, dismissal and a dismiss notice. That notice goes to the parent
 * fragment only when it implements Listener, and only while the sheet is attached.
 */
package zalreto

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import app.util.showToastMessage
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

class ZalreToBottomSheet :
    MvpBottomSheetDialogFragment(),
    ZalreToView {

    private val presenter by moxyPresenter { App.appComponent.addZalreToBottom }

    private lateinit var ivClose: ImageView
    private lateinit var btnAccept: Button
    private lateinit var pbLoading: ProgressBar
    private lateinit var groupViews: Group

    private var listener: Listener? = null

    interface Listener {
        fun onDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sheet_sts_remind, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit views are set here; view callbacks such as setLoading rely on them, so
        // earlier access would throw.
        ivClose = view.findViewById(R.id.iv_close)
        btnAccept = view.findViewById(R.id.btn_accept)
        pbLoading = view.findViewById(R.id.pb_loading)
        groupViews = view.findViewById(R.id.group_views)
        with(ivClose) { setOnClickListener(::onCloseClick) }
        with(btnAccept) { setOnClickListener(::onAcceptClick) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing parent or one that does not implement Listener gives null, and notifyDismissed
        // then does nothing.
        listener = parentFragment as? Listener
    }

    override fun onDetach() {
        // Cleared before detaching so no reference to the parent fragment outlives the attachment.
        listener = null
        super.onDetach()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            pbLoading.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the views' layout space, so swapping the spinner
            // and content does not change the sheet's size.
            groupViews.visibility = View.INVISIBLE
        } else {
            pbLoading.visibility = View.INVISIBLE
            groupViews.visibility = View.VISIBLE
        }
    }

    override fun close() {
        dismiss()
    }

    override fun showMessage(message: String) {
        context?.showToastMessage(message)
    }

    override fun notifyDismissed() {
        listener?.onDismissed()
    }

    private fun onCloseClick(view: View) {
        presenter.onCloseClicked()
    }

    private fun onAcceptClick(view: View) {
        presenter.onAcceptClicked()
    }
}
