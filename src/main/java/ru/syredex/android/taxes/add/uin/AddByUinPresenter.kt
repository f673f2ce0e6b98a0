package ru.syredex.android.taxes.add.uin

import android.os.Bundle
import api.ApiException
import api.ApiService
import app.navigation.Router
import app.util.TermsOfUseManager
import features.CameraServiceManager
import fragmentresult.FragmentResultOwner
import fragmentresult.RequestKeyDelegate
import gallatix.RenbeLixRepository.Companion.toInfoData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import solronix.AddByUinView

/**
 * The search of a tax by its payment index (UIN): the search button is on while the field holds 20
 * or 25 characters; the index is checked (digits only), searched in the tax registry, and a payment
 * found opens on the prepay screen. The QR code of a payment document fills the field. Embedded in
 * the tax documents flow, it offers to skip the registration while the terms aren't accepted.
 */
class AddByUinPresenter(
    private val api: ApiService,
    private val termsOfUseManager: TermsOfUseManager,
    private val cameraServiceManager: CameraServiceManager,
    private val coreScreens: Router.CoreScreens,
) : MvpPresenter<AddByUinView>(), FragmentResultOwner {

    private val requestKeyDelegate = RequestKeyDelegate(AddByUinPresenter::class.java)
    private var isFromTaxDocs = false

    private val scanListener = register(null) { _, code -> viewState.setUin(code) }

    fun handleArguments(arguments: Bundle) {
        isFromTaxDocs = arguments.getBoolean(ARGUMENT_IS_FROM_TAX_DOCS, false)
    }

    override fun onFirstViewAttach() {
        viewState.setRootVisible(isFromTaxDocs && !termsOfUseManager.isAccepted())
        viewState.setQrScanVisible(cameraServiceManager.isCameraAvailable())
        viewState.setButtonEnabled(false)
    }

    fun onUinLengthChanged(length: Int) {
        viewState.clearUinError()
        viewState.setButtonEnabled(isUinLength(length))
    }

    fun submitUin(text: String) {
        viewState.hideKeyboard()
        val uin = text.trim()
        if (!isUin(uin)) {
            viewState.showUinError()
            return
        }
        viewState.showProgress(isProgress = true, isUin = true)
        presenterScope.launch {
            val result = api.getUinTaxInfo(uin)
            viewState.showProgress(isProgress = false, isUin = true)
            when (result) {
                is ApiResult.Success -> {
                    val info = result.data.toInfoData()
                    if (info.isPayable) {
                        viewState.openPrepayScreen(info, OPEN_FROM)
                    } else {
                        viewState.showTitledMessage(result.data.title, R.string.add_by_uin_paid)
                    }
                }
                is ApiResult.Failure -> if ((result.error as? ApiException)?.error?.code == 404) {
                    viewState.showTitledMessage(uin, R.string.add_by_uin_not_found)
                } else {
                    viewState.showTwoPartMessage(R.string.add_by_uin_error, R.string.add_by_uin_try_again)
                }
            }
        }
    }

    /** The QR code of a payment document: its index comes back to the field. */
    fun onHelpClick() {
        coreScreens.openQrScan(scanListener.requestKey, false, null)
    }

    override fun registeredKeys(): Collection<String> = requestKeyDelegate.registeredKeys()

    override fun setResult(key: String, bundle: Bundle) = requestKeyDelegate.setResult(key, bundle)

    override fun register(requestKey: String?, listener: (String, String) -> Unit): FragmentResultOwner.Listener =
        requestKeyDelegate.register(requestKey, listener)

    companion object {
        private const val ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"
        private const val OPEN_FROM = "add_by_uin"

        /** A payment index has 20 or 25 characters. */
        fun isUinLength(length: Int) = length == 20 || length == 25

        /** A payment index: 20 or 25 digits. */
        fun isUin(text: String) = isUinLength(text.length) && text.all(Char::isDigit)
    }
}
