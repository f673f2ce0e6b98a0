/*
 * Shows a screen that lists payment types in a horizontal list and hands each user action shown
 * here to a Moxy presenter. The presenter drives the screen back through the
 * MeldetroPaymentTypeView methods: title, HTML description, items, success, placeholder and error
 * states, and navigation to the email form, payment check or SBP bank list. The presenter is built
 * lazily with the PaymentScreenArgs read from the arguments. A bank picked on the SBP screen comes
 * back through a fragment result. initialize must run before showPaymentTypes, because the adapter
 * is only assigned there.
 */
package app.meldetro.paymenttypes

import adapter.PaymentTypesAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import databinding.FragmentBenzuberPaymentTypeBinding
import app.ui.recycler.SpacingItemDecoration
import app.meldetro.afterpayment.MeldetroEmailFormFragment
import moxy.ktx.moxyPresenter
import navigation.putArgs
import navigation.startScreenForResult
import payment.MeldetroPaymentFragment
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.SbpBanksScreenArgs
import ru.syredex.android.carbox.meldetro.payment.types.MeldetroPaymentTypePresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.Bank
import sbpbanks.SbpBanksFragment
import util.orThrow

internal class MeldetroPaymentTypeFragment : BaseFragment<FragmentBenzuberPaymentTypeBinding>(),
    MeldetroPaymentTypeView {

    /**
     * Built on first access; the also block hands the screen args to the object from appComponent
     * before it is returned, so the presenter has them from its first use.
     */
    private val presenter: MeldetroPaymentTypePresenter by moxyPresenter {
        App
            .appComponent
            .meldetroPaymentType
            .also {
                it.setScreenArgs(
                    when {
                        // The typed getParcelable exists only from API 33. Older devices use the
                        // deprecated untyped call with a safe cast, so a value of another type
                        // becomes null just as a missing one does, and both go to orThrow.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            arguments?.getParcelable("args_key", PaymentScreenArgs::class.java)
                        else -> @Suppress("DEPRECATION")
                        (arguments?.getParcelable<Parcelable>("args_key") as? PaymentScreenArgs)
                    }.orThrow(),
                )
            }
    }

    /**
     * Assigned in setupRecyclerView; reading it before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentTypesAdapter: PaymentTypesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener exists before the SBP bank screen opened by
        // openSbpBanks can deliver its result. The bank handed to the presenter is null when the
        // key is missing or, on older APIs, holds another type.
        setFragmentResultListener("sbp_bank_request_key") { _, bundle ->
            presenter.onGarbeRexSelected(
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        bundle.getParcelable("sbp_bank_result_key", Bank::class.java)
                    else ->
                        @Suppress("DEPRECATION")
                        (bundle.getParcelable<Parcelable>("sbp_bank_result_key") as? Bank)
                },
            )
        }
    }

    override fun initialize() {
        setupRecyclerView()
        setupClickListeners()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBenzuberPaymentTypeBinding {
        return FragmentBenzuberPaymentTypeBinding.inflate(inflater, container, false)
    }

    override fun setTitle(title: String) {
        binding.title.text = title
    }

    override fun showDescription(description: String) {
        // Legacy mode parses the presenter's string as HTML, so tags in it render as formatting
        // rather than as text.
        binding.description.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun showPaymentTypes(data: List<*>) {
        paymentTypesAdapter.setItems(data)
    }

    override fun showContent(data: Bundle) {
        with(binding) {
            includeSuccess.clContent.isVisible = true
            title.setText(2131951709)
        }
    }

    override fun showPlaceholder() {
        with(binding) {
            includePlaceholder.clContent.isVisible = true
            includeSuccess.clContent.isVisible = false
        }
    }

    override fun showError() {
        with(binding) {
            includePlaceholder.clContent.isVisible = false
            includeSuccess.clContent.isVisible = false
            title.setText(2131951816)
        }
    }

    override fun openEmailForm(args: MeldetroEmailFormArgs) {
        // Uses the parent's fragment manager, so the email form replaces
        // containerAfterPaymentContent in the host rather than a child of this fragment.
        // addToBackStack(null) lets Back undo the replace and return here.
        parentFragmentManager.beginTransaction().apply {
            // The order is enter, exit, pop-enter, pop-exit, so the same pair of animations plays
            // going forward and back.
            setCustomAnimations(
                R.anim.r_7f01002f,
                R.anim.r_7f010030,
                R.anim.r_7f01002f,
                R.anim.r_7f010030,
            )
            replace(R.id.containerAfterPaymentContent, MeldetroEmailFormFragment.newInstance(args))
            addToBackStack(null)
        }
            .commit()
    }

    /**
     * Only acts when hosted inside MeldetroPaymentFragment; otherwise nothing happens.
     */
    override fun openCheck(args: PaymentArgs) {
        (parentFragment as? MeldetroPaymentFragment)?.openPaymentCheck(args)
    }

    override fun openSbpBanks(args: SbpBanksScreenArgs) {
        startScreenForResult(
            screenFragment = SbpBanksFragment.newInstance(args),
        )
    }

    /**
     * Does nothing unless the parent is a DialogFragment, which is then dismissed with this screen
     * inside it.
     */
    override fun close() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    private fun setupRecyclerView() =
        with(binding.paymentTypes) {
            // The click lambda's second argument is ignored; only the item goes to the presenter.
            paymentTypesAdapter =
                PaymentTypesAdapter { item, _ ->
                    presenter.onPaymentTypeClick(item)
                }
            adapter = paymentTypesAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(2131166548))
        }

    private fun setupClickListeners() =
        with(binding) {
            // This fragment hides the success image once at setup and never shows it again. btnOk
            // and btnDownload below both call onOkClick.
            includeSuccess.ivImage.isVisible = false
            description.setOnClickListener { presenter.onDescriptionClick() }
            btnClose.setOnClickListener { presenter.onCloseClick() }
            includeSuccess.btnReload.setOnClickListener { presenter.onReloadClick() }
            btnOk.setOnClickListener { presenter.onOkClick() }
            btnDownload.setOnClickListener { presenter.onOkClick() }
        }

    companion object {
        /**
         * Attaches args with putArgs. The presenter setup expects PaymentScreenArgs under
         * "args_key" in the arguments and passes whatever it finds, possibly null, to orThrow.
         */
        fun newInstance(args: PaymentScreenArgs): MeldetroPaymentTypeFragment {
            return MeldetroPaymentTypeFragment().apply {
                putArgs(args)
            }
        }
    }
}
