/*
 * Shows a receipt document in a web view and routes its three buttons to the presenter, which
 * drives the screen back through ReceiptView calls. The presenter reads the fragment's arguments
 * when it is created. Saving goes through the system file picker, whose chosen location, or null
 * on cancel, goes back to the presenter.
 */
package receiptscreen

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.ui.binding.FragmentReceiptBinding
import app.util.getErrorMessage
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

/**
 * The receipt (payment order or invoice) that ReceiptActivity hosts: the document's page, and the
 * buttons to send it, save it to a chosen file, or open it in the browser.
 */
class ReceiptFragment : MvpAppCompatFragment(), ReceiptView {

    /**
     * moxyPresenter keeps the presenter across recreation, so the arguments are read only when it
     * is first created.
     */
    private val presenter by moxyPresenter {
        App.appComponent.receipt.apply { readArguments(arguments) }
    }

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the fragment is created.
     */
    private val saveLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri: Uri? ->
        presenter.onFileSelected(uri)
    }

    private var binding: FragmentReceiptBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentReceiptBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Clearing the binding makes every later binding?. call do nothing once the view is gone.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showTitle(title: Int) {
        binding?.tvTitle?.setText(title)
        activity?.setTitle(title)
    }

    override fun initToolbar() {
        binding?.tvTitle?.setOnClickListener { activity?.finish() }
    }

    override fun initViews() {
        val binding = binding ?: return
        binding.btnSend.setOnClickListener { presenter.sendInvoice() }
        binding.btnSave.setOnClickListener { presenter.saveInvoice() }
        binding.btnBrowser.setOnClickListener { presenter.openInBrowser() }
    }

    override fun loadPdf(url: String) {
        binding?.wvPdf?.loadUrl(url)
    }

    override fun setSendButtonVisibility(visibility: Boolean) {
        binding?.btnSend?.isVisible = visibility
    }

    override fun setProcessingInfoVisibility(visibility: Boolean) {
        binding?.tvProcessingInfo?.isVisible = visibility
    }

    override fun showProgress() {
        binding?.progress?.isVisible = true
    }

    override fun hideProgress() {
        binding?.progress?.isVisible = false
    }

    /**
     * Hides the spinner before the toast. If the fragment is detached there is no context, and
     * only the spinner state changes.
     */
    override fun showError(error: Bundle) {
        binding?.progress?.isVisible = false
        val context = context ?: return
        Toast.makeText(context, getErrorMessage(error, context), Toast.LENGTH_LONG).show()
    }

    override fun showSaveFileDialog(fileName: String) {
        saveLauncher.launch(fileName)
    }
}
