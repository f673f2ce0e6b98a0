/*
 * Shows a screen where the user enters a UIN and submits it, either with the next button or the
 * keyboard's Done key. Text changes, taps and submits go to AddByUinPresenter. The presenter calls
 * back through AddByUinView to show errors and progress dialogs, enable the button, show or hide
 * sections, and open the prepay or UIN details screens. Moxy creates the presenter on first use
 * and hands it the arguments that newInstance stored. A skip tap is reported to the parent
 * fragment as a fragment result.
 */
package solronix

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import moxy.ktx.MoxyKtxDelegate
import moxy.ktx.moxyPresenter
import app.util.addTextChangedListener
import app.util.getEditTextValue
import app.util.hideKeyboard
import app.util.setClickableLink
import app.util.setHintText
import app.util.setTextIfNotNull
import app.util.setResultsListener
import app.util.setTintRes
import app.util.showToastMessage
import binding.AddByUinBinding
import app.loading.LoadingDialog
import app.navigation.ScreenId
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.uin.AddByUinPresenter
import ru.syredex.android.uin.about.RenbeLixAboutActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import base.BaseMvpFragment
import dictionary.DictionaryAware
import dictionary.Dictionary
import dictionary.DictionaryEntry
import uininfo.RenbeLixInfoData
import uindetails.UinDetailsFragment

class AddByUinFragment : BaseMvpFragment<AddByUinBinding>(), AddByUinView, DictionaryAware {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddByUinBinding.inflate(inflater, container, false)

    /**
     * The factory passes the fragment's arguments to handleArguments, or an empty Bundle when none
     * were set, so the presenter always gets a non-null bundle.
     */
    private val presenterDelegate: MoxyKtxDelegate<AddByUinPresenter> =
        moxyPresenter(AddByUinPresenter::class.java.name + ".presenter") {
            App.appComponent.addByUin.apply {
                handleArguments(arguments ?: Bundle.EMPTY)
            }
        }
    private val presenter by presenterDelegate

    /**
     * Created for the fixed SCREEN_ID_ADD_TAX_DOCS id and needs nothing from this fragment's
     * arguments.
     */
    private val screenConfigPresenterDelegate = moxyPresenter(ScreenConfigPresenter::class.java.name + ".presenter") {
        ScreenConfigPresenter.create(ScreenId.SCREEN_ID_ADD_TAX_DOCS)
    }
    private val screenConfigPresenter by screenConfigPresenterDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the activity's fragment manager, not this fragment's, and it is null while the
        // fragment is not attached to an activity.
        setResultsListener(presenter, activity?.supportFragmentManager)
    }

    override fun View.onBindView() {
        withNotNulBinding {
            // Reports the length of the text as it will be after the change
            uinLayout.addTextChangedListener { before, _, new, after ->
                presenter.onUinLengthChanged((before + new + after).length)
            }

            // Done submits the same value as the next button, and returning true consumes the
            // action. Any other action returns false and is left to the default handling.
            uinLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitUin(uinLayout.getEditTextValue())
                    true
                } else {
                    false
                }
            }

            infoButton.setOnClickListener {
                startActivity(Intent(requireContext(), RenbeLixAboutActivity::class.java))
            }

            nextButton.setOnClickListener {
                presenter.submitUin(uinLayout.getEditTextValue())
            }

            // A tap on the QR scan view is routed to the presenter's help handler.
            qrScanView.setOnClickListener {
                presenter.onHelpClick()
            }

            initOfferSection()
        }
    }

    private fun initOfferSection() {
        binding.offer.apply {
            skipButton.setOnClickListener {
                onSkipRegistrationClick()
            }

            // The lambda opens the offer document only while an activity is attached.
            tvOffer.setClickableLink(getString(R.string.pay_tax_by_uin_info_offer), getString(R.string.pay_tax_by_uin_info_offer_on_ruble)) {
                activity?.let { hostActivity ->
                    startActivity(
                        DocumentActivity.createIntent(
                            context = hostActivity,
                            title = getString(R.string.document_title_offer),
                            type = DocumentPresenter.Type.OFFER
                        )
                    )
                }
            }
        }
    }

    private fun onSkipRegistrationClick() {
        // The request key and argument name are literal strings, and the parent must listen with
        // exactly the same values to receive the skip event.
        parentFragmentManager.setFragmentResult("request_key_tax_docs", bundleOf("request_arg_child_skip_registration_click" to true))
    }

    override fun setUin(uin: String) {
        // The value is applied through the layout's hint, not as typed text.
        binding.uinLayout.setHintText(uin)
    }

    override fun clearUinError() {
        binding.uinLayout.error = ""
    }

    override fun showUinError() {
        binding.uinLayout.error = getString(R.string.tax_uin_number_error)
    }

    /**
     * isUin picks the dialog: UinLoadingDialog has a countdown and LoadingDialog does not. A hide
     * call must pass the same isUin as the matching show, or the other dialog stays open. Both go
     * into childFragmentManager and close together with this fragment.
     */
    override fun showProgress(isProgress: Boolean, isUin: Boolean) {
        if (isUin) {
            if (isProgress) {
                UinLoadingDialog.show(childFragmentManager)
            } else {
                UinLoadingDialog.dismiss(childFragmentManager)
            }
        } else {
            if (isProgress) {
                LoadingDialog.show(childFragmentManager)
            } else {
                LoadingDialog.dismiss(childFragmentManager)
            }
        }
    }

    override fun openPrepayScreen(infoData: RenbeLixInfoData, openFrom: String) {
        // Does nothing while detached. A missing amount or discount becomes an empty list, while
        // the fee is always sent as a one-element list.
        context?.let { context ->
            startActivity(
                PrepayActivity.createIntent(
                    context = context,
                    debtType = infoData.debtType,
                    debts = infoData.amount?.let { listOf(it) } ?: emptyList(),
                    discounts = infoData.discount?.let { listOf(it) } ?: emptyList(),
                    fees = listOf(infoData.fee),
                    solronix = infoData.uinInfo,
                    openedFrom = openFrom,
                    flavor = context.getString(R.string.flavor_app),
                    isPrepay = infoData.isPrepay
                )
            )
        }
    }

    override fun showTitledMessage(title: String, textResId: Int) {
        // The title and the resolved text appear on two lines of a single toast.
        val text = getString(textResId)
        context?.let {
            it.showToastMessage(title + "\n" + text)
        }
    }

    override fun showTwoPartMessage(@StringRes first: Int, @StringRes second: Int) {
        // The first resource comes before the newline and the second after it, for example "Error"
        // and "Try later" become two lines.
        val secondMessage = getString(second)
        getString(first).plus("\n").plus(secondMessage).let { message ->
            context?.showToastMessage(message)
        }
    }

    override fun showUinDetails(uin: String, data: UinInfoNumberData?) {
        // Replaces the content of uinDetailsContainer in the activity's manager and adds the
        // change to the back stack, so Back returns to this screen.
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(
                R.id.uinDetailsContainer,
                UinDetailsFragment.newInstance(
                    uin,
                    data
                )
            )
            .addToBackStack(null)
            .commit()
    }

    override fun setQrScanVisible(visible: Boolean) {
        binding.qrScanView.isVisible = visible
    }

    override fun setRootVisible(visible: Boolean) {
        // Toggles only the offer section's root, not the whole screen.
        binding.offer.root.isVisible = visible
    }

    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        // A missing dictionary key yields null for the subtitle text.
        binding.subtitle.setTextIfNotNull(dictionary[Dictionary.keys().subtitleKey()]?.text)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.nextButton.apply {
            isEnabled = enabled
            // The tint follows the enabled flag: accent when enabled, darkened when disabled.
            setTintRes(if (enabled) R.color.colorAccent else R.color.effect_click_darken20)
        }
    }

    override fun hideKeyboard() {
        activity?.let {
            hideKeyboard(it)
        }
    }

    companion object {

        /**
         * The flag is read back on the presenter side through handleArguments.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddByUinFragment().apply {
            arguments = bundleOf(
                "argument_is_from_tax_docs" to isFromTaxDocs
            )
        }
    }
}
