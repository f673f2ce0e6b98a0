/*
 * Runs a screen for entering a transfer code on a custom keyboard and forwards the user's actions
 * to a Moxy presenter. A second presenter, built for a fixed screen id, handles only link clicks
 * in the dictionary-driven offer text. On resume, focus moves to the code field. Send and submit
 * go to the main presenter, and it calls back to open the offer document, show the transfer dialog
 * or reset the code.
 */
package registration.transfer

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.keyboard.KeyboardBinder
import app.navigation.ScreenId
import app.ui.binding.UserTransferBinding
import app.util.setDictionaryText
import app.util.setClickableText
import base.BaseMvpFragment
import dictionary.Dictionary
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import id.TransferDialogs
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.input.KeyboardLayout
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.registration.inner.transfer.UserTransferPresenter

class UserTransferFragment : BaseMvpFragment<UserTransferBinding>(), UserTransferView, DictionaryAware {

    private val presenter by moxyPresenter { App.appComponent.userTransfer }
    private val screenConfigPresenter by moxyPresenter {
        ScreenConfigPresenter.create(ScreenId.SCREEN_ID_FINES_REGISTRATION)
    }

    override fun onResume() {
        super.onResume()
        // post delays the focus request until the field's queued work has run, so focus lands
        // after resume has finished.
        binding.etCode.post { requestInputFocus() }
    }

    override fun setupListeners() {
        binding.run {
            btnSend.setOnClickListener(::onSendClick)
            // Inside run, this is the binding, so the code is read from etCode at the moment of
            // the click.
            btnSubmit.setOnClickListener { onSubmitClick(this) }
        }
    }

    override fun setupKeyboard() {
        binding.apply {
            with(KeyboardBinder) { keyboardView.attachKeyboard(activity) }
            // The layout is built from the keyboard view's own context with a fixed layout
            // resource id.
            keyboardView.keyboard = KeyboardLayout(keyboardView.context, 2132148233)

            etCode.apply {
                setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                    onFocusChanged(v, hasFocus)
                }
                setOnTouchListener { v: View, event: MotionEvent ->
                    onTouchEvent(v, event)
                }
                // A single flag switches both letters and numbers: true disables both key groups
                // and false enables both.
                setNextCharListener {
                    binding.keyboardView.lettersDisable = it
                    binding.keyboardView.numbersDisable = it
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFocusChanged(v: View, hasFocus: Boolean) = Unit

    @Suppress("UNUSED_PARAMETER")
    private fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        // Returning true consumes every touch on the field, so its own touch handling never runs;
        // focus comes from requestInputFocus instead.
        return true
    }

    private fun requestInputFocus() {
        binding.etCode.requestFocus()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSendClick(v: View) {
        presenter.onSendClicked()
    }

    private fun onSubmitClick(binding: UserTransferBinding) {
        // The raw text and the isComplete flag are passed as they are, and the presenter decides
        // whether the code is acceptable.
        presenter.onSubmitClicked(binding.etCode.text.toString(), binding.etCode.isComplete())
    }

    override fun showOfferText(plainText: String, clickableText: String) {
        // Only the clickableText part reacts to taps and calls onOfferClicked; plainText stays
        // inert.
        binding.tvOffer.setClickableText(plainText, clickableText) {
            presenter.onOfferClicked()
        }
    }

    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        // The entry is chosen by the current language code; a language with no entry yields null,
        // which is passed on as is.
        val entry = dictionary[Dictionary.current().language()]
        binding.tvOffer.setDictionaryText(entry, false) { doc ->
            screenConfigPresenter.onLinkClicked(doc)
        }
    }

    override fun openDocument(title: String) {
        // requireActivity throws if the fragment is no longer attached when the presenter asks for
        // the document.
        startActivity(DocumentActivity.createIntent(requireActivity(), title, DocumentPresenter.Type.OFFER))
    }

    override fun showTransferDialog() {
        // The dialog is shown through childFragmentManager with no tag, so it is tied to this
        // fragment.
        TransferDialogs.create(TransferDialogs.Type.USER_TRANSFER).show(childFragmentManager, null)
    }

    override fun resetCode() {
        binding.etCode.reset()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserTransferBinding {
        return UserTransferBinding.inflate(inflater, container, false)
    }

}
