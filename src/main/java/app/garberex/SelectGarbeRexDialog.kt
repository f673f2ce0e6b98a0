/*
 * Shows a bottom-sheet bank picker driven by a Moxy presenter. The view forwards search text,
 * button taps, item clicks and dismissal to the presenter. The presenter calls back to fill the
 * list, toggle the search row, show the chosen bank, hide the keyboard, post a result or dismiss.
 * It is configured from the SbpPaymentArgs kept in the fragment arguments, so the dialog should be
 * created with newInstance. The adapter is lateinit, so setupAdapter must run before showBanks.
 */
package app.garberex

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fragmentargs.withArgs
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.SelectGarbeRexBinding
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.paymethod.sbp.SbpPaymentArgs
import ru.syredex.android.prepay.paymethod.sbp.SelectGarbeRexPresenter
import app.util.ImageCropTransform
import app.util.TextWatcherHelper
import app.util.hideKeyboardFor as hideKeyboard
import util.ignoreNull

class SelectGarbeRexDialog : BaseFragment<SelectGarbeRexBinding>(), SelectGarbeRexView {

    /**
     * The factory lambda takes the presenter from the app component and hands it the arguments
     * parsed from this fragment.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        SelectGarbeRexPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.selectGarbeRex.apply {
            val args = arguments?.let {
                // On API 33 and above the typed getParcelable overload is used. Older releases use
                // the deprecated untyped call with a safe cast, so a value of another type yields
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(KEY_ARG, SbpPaymentArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(KEY_ARG) as? SbpPaymentArgs
                }
            }
            setArgs(args.ignoreNull())
        }
    }

    private val presenter by presenterDelegate

    private lateinit var adapter: GarbeRexAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelectGarbeRexBinding {
        return SelectGarbeRexBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog_TransparentScrim)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(::onDialogShown)
            // Outside taps don't dismiss the sheet. Expansion waits for the show listener, when
            // the fragment view is attached inside the sheet.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun setupViews() {
        setupAdapter()

        binding.apply {
            // The close icon asks the presenter to close, the all-banks button shows the full
            // list, and the back icon returns to the preferred banks.
            ivClose.setOnClickListener(::onBackClicked)
            btnAllBanks.setOnClickListener(::onClearClicked)
            ivBack.setOnClickListener(::onSearchClicked)

            // Every text change sends the whole current query to the presenter.
            TextWatcherHelper.addTextChangedListener(etSearch) { _, _, _, _ ->
                presenter.searchBanks(binding.etSearch.text.toString())
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including one started by close(), so the presenter hears about
        // it before the base dismissal handling.
        presenter.onCloseWithoutSelection()
        super.onDismiss(dialog)
    }

    private fun onBackClicked(v: View) {
        presenter.closeScreen()
    }

    private fun onClearClicked(v: View) {
        presenter.showAllBanks()
    }

    private fun onSearchClicked(v: View) {
        presenter.showPreferredBanks()
    }

    private fun onDialogShown(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        expandBottomSheet()
    }

    private fun expandBottomSheet() {
        // Without a view or a parent, expansion is skipped.
        val bottomSheet = view?.parent as View? ?: return
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the
            // collapsed height.
            skipCollapsed = true
        }
    }

    private fun setupAdapter() {
        adapter = GarbeRexAdapter(presenter::onItemClick)

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Any insertion scrolls back to the first row, so a new list of results starts at its
            // top.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.rvBanks.scrollToPosition(0)
            }
        })

        binding.rvBanks.adapter = adapter
    }

    override fun setBackVisible(visible: Boolean) {
        binding.ivBack.isVisible = visible
        // The back icon and the search row are always shown or hidden together.
        binding.seach.isVisible = visible
    }

    override fun showBanks(banks: List<Any>) {
        adapter.submitList(banks)
    }

    override fun clearSearch() {
        binding.etSearch.text = null
    }

    override fun showBankDetails(bankName: String, logoUrl: String) {
        showSelectedBank(bankName, logoUrl)
    }

    @Suppress("SameParameterValue")
    private fun showSelectedBank(bankName: String, logoUrl: String) {
        binding.apply {
            // Swaps the list for the selected-bank panel by hiding the content, the search row and
            // the back icon.
            content.isVisible = false
            seach.isVisible = false
            ivBack.isVisible = false
            selectedBank.root.isVisible = true

            selectedBank.tvBankName.text = bankName
            // An empty logo URL leaves the logo view as it was.
            if (logoUrl.isNotEmpty()) {
                App.appComponent.picassoInstance.load(logoUrl)
                    .transform(ImageCropTransform(resources.getDimensionPixelSize(R.dimen.group_margin_x2_21dp), 0))
                    .into(binding.selectedBank.ivBankLogo)
            }
        }
    }

    override fun setDialogCancelable(cancelable: Boolean) {
        // Before the dialog exists, dialog is null and nothing changes.
        dialog?.setCancelable(cancelable)
    }

    override fun close() {
        dismiss()
    }

    override fun closeKeyboard() {
        // The keyboard is hidden only while the fragment has a context.
        context?.run { hideKeyboard(binding.etSearch) }
    }

    override fun sendResult() {
        // Posts an empty Bundle, so the parent's listener learns only that a result arrived under
        // REQUEST_KEY.
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf()
        )
    }

        companion object SbpDialogFactory {

            private const val REQUEST_KEY = "dialog_sbp"
            private const val KEY_ARG = "args_key"

            /**
             * Attaches args through withArgs; the presenter factory reads them back under KEY_ARG.
             */
            fun newInstance(args: SbpPaymentArgs) =
                SelectGarbeRexDialog().also { it.withArgs(args) }
        }

}
