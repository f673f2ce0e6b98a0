/*
 * Shows the user's cards in a two-column grid and passes every user action to a Moxy presenter,
 * which drives the screen back through the CardsView callbacks. Those callbacks switch between a
 * cards list, a no-cards group and an error panel, and toggle a progress overlay. Adding a card
 * runs through an activity result contract, and its PaymentResult goes back to the presenter. A
 * fragment result under "request_key" makes the presenter reload.
 */
package app.meldetro.cards

import adapter.CardsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseMvpFragment
import databinding.BenzuberCardsBinding
import decoration.SpacingItemDecoration
import details.CardArgsMapper
import moxy.ktx.MoxyKtxDelegate
import navigation.navigateTo
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentContract
import ru.syredex.android.carbox.meldetro.payment.webview.PaymentResult
import ru.syredex.android.carbox.meldetro.profile.cards.MeldetroCardsPresenter
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO
import ru.syredex.android.common.app.App
import app.util.showToastMessage

class MeldetroCardsFragment : BaseMvpFragment<BenzuberCardsBinding>(), CardsView {

    /**
     * The presenter is stored by MoxyKtxDelegate under the key "<presenter class name>.presenter",
     * and PresenterProvider builds it.
     */
    private val presenter: MeldetroCardsPresenter by MoxyKtxDelegate(
        mvpDelegate,
        MeldetroCardsPresenter::class.java.name + ".presenter",
        PresenterProvider
    )

    /**
     * This is a property initializer because Android requires registerForActivityResult before the
     * fragment is created, and calling it later throws.
     */
    private val paymentLauncher = registerForActivityResult(MeldetroPaymentContract(), ::onPaymentResult)

    /**
     * All three steps work on the inflated binding, so they need inflateBinding to have run first.
     */
    override fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.meldetro_cards_title)
            setNavigationOnClickListener(::onNavigationClicked)
        }
    }

    private fun setupRecyclerView() {
        binding.rv.apply {
            // The grid has two vertical columns, and items keep their own heights, so the columns
            // can become uneven.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            val spacing = resources.getDimensionPixelSize(R.dimen.margin_vertical)
            addItemDecoration(SpacingItemDecoration(spacing))
            // The adapter's second callback argument is ignored, and only the tapped card goes to
            // the presenter.
            adapter = CardsAdapter { card, _ -> presenter.onCardClick(card)  }
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            errorState.addCardButton.setOnClickListener(::onAddCardClicked)
            actionButton.setOnClickListener(::onActionClicked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any result posted under "request_key" starts a refresh, whatever its bundle holds.
        setFragmentResultListener("request_key") { _, _ -> presenter.onRefresh() }
    }

    /**
     * The safe cast means that if the adapter is missing or is not a CardsAdapter, the update is
     * dropped without an error.
     */
    override fun showCards(cards: List<MeldetroCardVO>) {
        (binding.rv.adapter as? CardsAdapter)?.update(cards)
    }

    override fun showProgress(show: Boolean) {
        binding.flProgress.isVisible = show
    }

    /**
     * Only one of the list, the no-cards group or the error content is shown at a time.
     */
    override fun showCardsState() {
        binding.apply {
            groupNoCards.isGone = true
            rv.isVisible = true
            errorState.clContent.isGone = true
        }
    }

    override fun showNoCardsState() {
        binding.apply {
            rv.isGone = true
            groupNoCards.isVisible = true
            errorState.clContent.isGone = true
        }
    }

    /**
     * This makes the error panel visible and fills it in, but it leaves the list and the no-cards
     * group as they were.
     */
    override fun showErrorState() {
        binding.errorState.apply {
            clContent.isVisible = true
            image.setImageResource(R.drawable.ic_error)
            title.setText(R.string.something_went_wrong)
            subtitle.setText(R.string.please_try_again)
        }
    }

    override fun showMessage(message: String) {
        requireContext().showToastMessage(message)
    }

    override fun openPaymentCard(args: MeldetroPaymentCardArgs) {
        paymentLauncher.launch(args)
    }

    override fun openCardDetails(card: MeldetroCardVO) {
        navigateTo(screen = CardArgsMapper.newInstance(card))
    }

    override fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    /**
     * The View parameter is there only so this method matches View.OnClickListener as a method
     * reference.
     */
    private fun onNavigationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onBackClick()
    }

    private fun onPaymentResult(result: PaymentResult) {
        presenter.onPaymentResultReceived(result)
    }

    private fun onAddCardClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onAddCardClick()
    }

    private fun onActionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onActionClick()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = BenzuberCardsBinding.inflate(inflater, container, false)

    /**
     * The delegate calls this to get the presenter from App.appComponent.
     */
    private object PresenterProvider : Function0<MeldetroCardsPresenter> {
        override fun invoke(): MeldetroCardsPresenter = App.appComponent.meldetroCards
    }

    companion object
}
