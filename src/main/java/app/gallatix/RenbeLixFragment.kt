/*
 * Runs a number-entry screen whose user actions all go to a presenter and whose screen changes all
 * come back through the view methods the presenter calls. setupViews wires the toolbar, scan icon,
 * input field, bottom bar and offer link to presenter calls such as onScanClick,
 * onUinLengthChanged and onUinEntered. The presenter answers by toggling loading, header texts,
 * errors and button state, or by opening the details, prepay and document screens. onCreate hands
 * the presenter an optional uri from the arguments before attaching it.
 */
package app.gallatix

import base.BaseMvpFragment
import uininfo.RenbeLixInfoData
import uindetails.UinDetailsFragment
import app.ui.binding.RenbeLixBinding
import app.util.attachPresenter
import app.util.getEditTextValue
import app.util.hideKeyboard
import app.util.setClickableText
import app.util.setHintText
import app.util.addTextChangedListener
import app.util.setTintRes
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.RenbeLixPresenter
import ru.syredex.android.uin.about.RenbeLixAboutActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import solronix.UinLoadingDialog

/**
 * Screen for entering a number and paying by it; the presenter drives it through the RenbeLixView
 * methods below.
 */
class RenbeLixFragment : BaseMvpFragment<RenbeLixBinding>(), RenbeLixView {

    /**
     * The presenter is built lazily by moxy from the application component, so it is only created
     * on first access.
     */
    private val presenter by moxyPresenter { App.appComponent.renbeLix }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RenbeLixBinding =
        RenbeLixBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.toolbar.run {
            setTitle(2131953336)
            setNavigationOnClickListener { activity?.finish() }
            inflateMenu(2131689477)
            setOnMenuItemClickListener {
                // Only the menu item with this id is handled: returning true marks the click as
                // consumed, and false leaves any other item to default handling.
                if (it.itemId == 2131361877) {
                    activity?.let { activity ->
                        startActivity(Intent(activity, RenbeLixAboutActivity::class.java))
                    }
                    return@setOnMenuItemClickListener true
                }
                return@setOnMenuItemClickListener false
            }
        }

        binding.ivOderQrScan.setOnClickListener {
            presenter.onScanClick()
        }

        // Reports the length the text will have once the edit is applied
        binding.tilUin.addTextChangedListener { before, _, new, after ->
            presenter.onUinLengthChanged((before + new + after).length)
        }

        binding.bottomBar.setOnClickListener {
            // The raw field text is sent unchecked; the presenter decides whether it is valid and
            // may answer with showUinError or openUinDetails.
            presenter.onUinEntered(binding.tilUin.getEditTextValue())
        }

        // Only the clickableText part of the sentence is a link, and it opens the OFFER document
        // with its own title; nothing opens if the fragment has no activity.
        binding.tvOffer.setClickableText(
            text = getString(2131953801),
            clickableText = getString(2131953802),
            onClick = {
                activity?.let { activity ->
                    startActivity(
                        DocumentActivity.createIntent(
                            context = activity,
                            title = getString(2131953803),
                            type = DocumentPresenter.Type.OFFER
                        )
                    )
                }
            }
        )
    }

    /**
     * The fullscreen flag chooses between a dialog in the child fragment manager and the inline
     * progress view, so a hide call must carry the same flag as its show, since the other
     * indicator is left untouched.
     */
    override fun setLoadingState(loading: Boolean, fullscreen: Boolean) {
        if (fullscreen) {
            if (loading) {
                UinLoadingDialog.show(childFragmentManager)
            } else {
                UinLoadingDialog.dismiss(childFragmentManager)
            }
        } else {
            if (loading) binding.progressView.show() else binding.progressView.hide()
        }
    }

    override fun setQrScanVisible(visible: Boolean) {
        binding.ivOderQrScan.isVisible = visible
    }

    /**
     * A disabled view does not fire its click listener, so onUinEntered cannot run while disabled;
     * the tint is switched together with the state.
     */
    override fun setBottomBarEnabled(enabled: Boolean) {
        binding.bottomBar.run {
            isEnabled = enabled
            setTintRes(if (enabled) 2131099716 else 2131100535)
        }
    }

    override fun setOfferVisible(visible: Boolean) {
        binding.tvOffer.isVisible = visible
    }

    override fun showEmptyState() {
        binding.run {
            tilUin.error = ""
            ivLogo.setImageResource(2131231331)
            tvTitle.setText(2131953346)
            tvSubtitle.setText(2131953344)
        }
    }

    /**
     * The details fragment replaces the container in the parent's manager and is put on the back
     * stack, so back returns to this screen.
     */
    override fun openUinDetails(uin: String, data: UinInfoNumberData?) {
        parentFragmentManager.beginTransaction().run {
            replace(2131362333, UinDetailsFragment.newInstance(uin, data))
            addToBackStack(null)
            commit()
        }
    }

    override fun showHeader(title: String, subtitleRes: Int) {
        binding.run {
            ivLogo.setImageResource(2131231329)
            tvTitle.text = title
            tvSubtitle.setText(subtitleRes)
        }
    }

    /**
     * Shows the same logo as showHeader but takes the title as a resource id instead of a ready
     * string.
     */
    override fun showHeaderResources(titleRes: Int, subtitleRes: Int) {
        binding.run {
            ivLogo.setImageResource(2131231329)
            tvTitle.setText(titleRes)
            tvSubtitle.setText(subtitleRes)
        }
    }

    override fun showUinError() {
        binding.tilUin.error = getString(2131953323)
    }

    /**
     * The number is shown as the field's hint, not as its text.
     */
    override fun showUin(uin: String) {
        binding.tilUin.setHintText(uin)
    }

    override fun hideKeyboard() {
        activity?.run {
            // Inside run, this is the activity, so the activity extension is called rather than
            // this method again.
            this.hideKeyboard()
        }
    }

    override fun openPrepayScreen(infoData: RenbeLixInfoData, openFrom: String) {
        // With no context nothing opens; each nullable id becomes a one-element list after toLong
        // or an empty list, while the fine id is always wrapped.
        context?.let { context ->
            startActivity(
                PrepayActivity.createIntent(
                    context = context,
                    debtType = infoData.debtType,
                    driverLicenses = infoData.driverLicenseId?.let { listOf(it.toLong()) } ?: emptyList(),
                    taxpayerRecords = infoData.taxpayerRecordId?.let { listOf(it.toLong()) } ?: emptyList(),
                    administrativeFines = listOf(infoData.administrativeFineId),
                    uin = infoData.numberData,
                    payNumberMessage = infoData.showPayNumberMessage,
                    openFrom = openFrom,
                    documentTitle = context.getString(2131952135)
                )
            )
        }
    }

    /**
     * Back always closes the whole activity and reports the event as handled.
     */
    override fun handleBack(): Boolean {
        activity?.finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "file_uri" argument leaves the uri null; it is set before attachPresenter so
        // the presenter already has it once attached.
        presenter.uri = arguments?.getString("file_uri")?.run(Uri::parse)
        attachPresenter(presenter)
    }
}
