/*
 * Drives the receipt screen by reading the intent arguments into fields, setting up the view on
 * first attach and, for payment orders, fetching the file status that decides which buttons show.
 * User actions save the PDF through a file picker, send the invoice or open it in a browser, and
 * each of them uses the stored URL with the pdf flag added. Network calls run in presenterScope
 * between showProgress and hideProgress, and then either updateButtons or showError handles the
 * ApiResult.
 */
package ru.syredex.android.receipt

import strings.StringProvider
import result.ApiResult
import result.onSuccess
import analytics.AnalyticsManager
import app.navigation.Router
import app.util.DateParser
import util.errorToBundle
import util.resolvePath
import files.FileLoader
import features.FeatureManager
import receiptscreen.ReceiptModel
import receiptscreen.ReceiptView
import kotlinx.coroutines.launch
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import android.net.Uri
import android.os.Bundle
import ru.syredex.android.receipt.ReceiptActivity.FileType

class ReceiptPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val receiptModel: ReceiptModel,
    private val featureManager: FeatureManager,
    private val analyticsManager: AnalyticsManager,
    private val fileLoader: FileLoader,
    private val navigator: Router,
    private val stringProvider: StringProvider,
) : BaseCoroutinePresenter<ReceiptView>(coroutineDispatcherProvider) {

    private lateinit var pdfUrl: String
    private var invoiceId: Long = 0
    private lateinit var debtType: DebtType
    private lateinit var fileType: ReceiptActivity.FileType

    /**
     * Must run before onFirstViewAttach, which reads the lateinit fields and throws if they are
     * unset, and a null bundle leaves them unset. Missing strings become empty, so the debt type
     * falls back to FINE and the file type to PAYMENT.
     */
    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            invoiceId = it.getLong(EXTRA_ID)
            pdfUrl = it.getString(EXTRA_PDF_URL) ?: ""
            debtType = DebtType.fromValue(it.getString(EXTRA_TYPE) ?: "") ?: DebtType.FINE
            fileType = ReceiptActivity.FileType.fromValue(it.getString(EXTRA_FILE_TYPE) ?: "")
        }
    }

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(2131952592)
        if (fileType == FileType.PAYMENT) {
            viewState.showTitle(R.string.payment_order_title)
        } else {
            viewState.showTitle(R.string.payment_invoice_title)
        }
        viewState.initToolbar()
        viewState.initViews()
        viewState.loadPdf(pdfUrl)

        // Invoice files hide the send button here, and loadPaymentStatus skips them, so no status
        // response shows the button again.
        if (fileType == FileType.FINE) {
            viewState.setSendButtonVisibility(visibility = false)
        }

        loadPaymentStatus()
    }

    private fun loadPaymentStatus(){
        if (fileType == ReceiptActivity.FileType.PAYMENT) {
            presenterScope.launch {
                viewState.showProgress()
                val result = receiptModel.getPaymentOrderFileStatus(invoiceId, debtType)
                // Progress is hidden before branching so that it clears on both success and
                // failure.
                viewState.hideProgress()
                when (result) {
                    is ApiResult.Success -> updateButtons(result.data.status)
                    is ApiResult.Failure -> viewState.showError(result.error.errorToBundle())
                }
            }
        }
    }

    /**
     * Adds the pdf flag unless it is already there, so "host/doc" becomes "host/doc?pdf=1" and
     * "host/doc?pdf=1" comes back unchanged.
     */
    private fun appendPdfParam(pdfUrl: String): String {
        return if(!pdfUrl.contains("?pdf=1")) {
            "$pdfUrl?pdf=1"
        } else {
            pdfUrl
        }
    }

    /**
     * Status 0 shows send unless feature 30 is enabled, status 1 shows only the processing info,
     * and status 2 hides both, while any other value leaves the views as they are.
     */
    private fun updateButtons(status: Int) {
        when(status) {
            0 -> {
                viewState.setSendButtonVisibility(visibility = !featureManager.isEnabled(30))
                viewState.setProcessingInfoVisibility(visibility = false)
            }
            1 -> {
                viewState.setProcessingInfoVisibility(visibility = true)
                viewState.setSendButtonVisibility(visibility = false)
            }
            2 -> {
                viewState.setProcessingInfoVisibility(visibility = false)
                viewState.setSendButtonVisibility(visibility = false)
            }
        }
    }

    private fun logScreenEvent(event: Int) {
        analyticsManager.sendEvent(
            messageId = event,
            params = mapOf("type" to fileType.value)
        )
    }

    fun saveInvoice(){
        logScreenEvent(2131952591)

        // An id of 0 gives an empty part and a name such as exampleapp-invoice__dd-MM-yyyy.pdf
        // with a double underscore, while id 42 gives exampleapp-invoice_42_dd-MM-yyyy.pdf.
        val invoiceIdPart = if (invoiceId == 0L) "" else "$invoiceId"
        val dateSuffix = DateParser.format(System.currentTimeMillis(), "dd-MM-yyyy")

        val fileName = resolvePath("exampleapp-invoice_${invoiceIdPart}_$dateSuffix.pdf")

        viewState.showSaveFileDialog(fileName)
    }

    fun onFileSelected(destUri: Uri?) {
        // A null Uri stops here, and otherwise the flagged URL is loaded into that destination
        // with removeExisting set.
        destUri ?: return

        presenterScope.launch {
            fileLoader.loadFile(appendPdfParam(pdfUrl), destUri, removeExisting = true)
        }
    }

    fun sendInvoice(){
        presenterScope.launch{
            viewState.showProgress()
            // On success the buttons are set as for status 1, which shows the processing info and
            // hides send, and the status is not fetched again.
            val result = receiptModel.sendInvoice(invoiceId, debtType)
            viewState.hideProgress()
            when (result) {
                is ApiResult.Success -> updateButtons(1)
                is ApiResult.Failure -> viewState.showError(result.error.errorToBundle())
            }
        }
    }

    fun openInBrowser(){
        logScreenEvent(2131952593)
        // Uses the payment-order title string whatever the file type is.
        navigator.coreScreens.openPaymentCard(
            stringProvider.getString(R.string.payment_open_browser_title),
            stringProvider.getString(R.string.payment_order_title),
            appendPdfParam(pdfUrl)
        )
    }

    companion object {
        private const val EXTRA_PDF_URL = "extra_pdf_url"
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_FILE_TYPE = "extra_file_type"
    }
}
