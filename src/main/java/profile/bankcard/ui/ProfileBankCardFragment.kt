/*
 * Shows a saved bank card, deletes it after the user confirms, and reports errors, all driven by a
 * Moxy presenter created from the fragment arguments. The toolbar's back and menu actions, as well
 * as the dialog buttons, call into the presenter, and the presenter calls back through the
 * ProfileBankCardView methods. When the error dialog offers support, that action goes to a
 * separate support presenter.
 */
package profile.bankcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import base.BaseMvpFragment
import app.ui.binding.ProfileBankCardBinding
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import app.util.getErrorMessage
import app.util.showToast

class ProfileBankCardFragment : BaseMvpFragment<ProfileBankCardBinding>(), ProfileBankCardView {

    private val presenter by moxyPresenter {
        App.appComponent.profileBankCard.apply {
            // When the fragment has no arguments, an empty Bundle is passed instead, so
            // readArguments always receives a non-null value.
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    private val supportPresenter by moxyPresenter {
        App.appComponent.support
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileBankCardBinding.inflate(inflater, container, false)

    override fun initViews() {
        setupToolbar()
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbar.apply {
            title = getString(R.string.profile_bank_card_title)
            setNavigationOnClickListener { presenter.onBackPressed() }
            inflateMenu(R.menu.bank_card)
            // Every menu item, whatever its id, starts deletion, and returning true marks the
            // click as handled.
            setOnMenuItemClickListener {
                presenter.onDeleteClick()
                true
            }
        }
    }

    override fun showCardInfo(number: String, @DrawableRes logoRes: Int) {
        binding.apply {
            ivCardLogo.setImageResource(logoRes)
            // Only the last four characters are shown: "4111111111111111" becomes "1111", while a
            // shorter string is shown whole.
            tvCardNumber.text = number.takeLast(CARD_LAST_DIGITS_LENGTH)
        }
    }

    override fun showDeleteConfirmation() {
        N2.b_2(requireContext())
            .J(R.string.profile_bank_card_dialog_delete_title)
            .B(getString(R.string.profile_bank_card_dialog_delete_subtitle))
            .G(R.string.dialog_yes) { _, _ ->
                presenter.onDeleteConfirmed()
            }
            .C(R.string.dialog_no, null)
            .a()
            .show()
    }

    override fun showErrorDialog(payload: Bundle) {
        N2.b_2(requireContext())
            .J(R.string.common_error_title)
            .B(getErrorMessage(payload, requireContext()))
            .G(R.string.common_message_close) { dialog, _ -> dialog.dismiss() }
            .C(R.string.common_error_support) { _, _ -> supportPresenter.h() }
            .E { it.dismiss() }
            .a()
            .show()
    }

    override fun goBack() {
        requireActivity().onBackPressed()
    }

    override fun openSupportChat() = LoadingDialog.dismiss(childFragmentManager)

    override fun openChat() = LoadingDialog.show(childFragmentManager)

    override fun showToast(textId: Int) = requireContext().showToast(textId)

    companion object {

        fun newInstance(card: PaymentRecurringInfoResponse.BankCard?): ProfileBankCardFragment =
            ProfileBankCardFragment().apply { arguments = bundleOf("bank_card" to card) }

        private const val CARD_LAST_DIGITS_LENGTH = 4
    }
}
