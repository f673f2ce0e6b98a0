/*
 * Profile menu screen built on Moxy MVP. Clicks from list rows, the rating bar, the toolbar menu
 * and the navigation icon are all forwarded to ProfileMenuPresenter. The presenter then calls back
 * the ProfileMenuView methods here to toggle sections, set the subtitle, show banners or navigate.
 * Four presenters are created through moxyPresenter, and onCreate links the promo and support
 * presenters to the menu presenter. Navigation either starts an activity or replaces
 * content_container with a back-stack entry, and dictionary entries can override the support
 * texts.
 */
package app.profile.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import androidx.core.view.isVisible
import app.navigation.ScreenId
import app.ui.binding.FragmentProfileMenuBinding
import utils.openAppStore
import app.util.setTextIfNotNull
import app.util.shareText
import support.SupportFragment
import moxy.ktx.moxyPresenter
import navigation.ProfileMenuScreen
import extensions.FragmentArgsHelper
import base.BaseMvpFragment
import dialog.DialogFactory
import dictionary.Dictionary
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import widgets.bind
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.profile.top.ProfileFragment
import ru.syredex.android.profile.top.ProfileMenuPresenter
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.support.SupportPresenter

class ProfileMenuFragment : BaseMvpFragment<FragmentProfileMenuBinding>(), ProfileMenuView, DictionaryAware {

    /**
     * The factory restores the fragment arguments into the presenter and passes Bundle.EMPTY when
     * there are none, so restoreArguments never receives null.
     */
    private val presenter: ProfileMenuPresenter by moxyPresenter {
        App.appComponent.profileMenu.apply { restoreArguments(arguments ?: Bundle.EMPTY) }
    }

    private val promoBannerPresenter: PromoDataPresenter by moxyPresenter { App.appComponent.promoData }

    /**
     * Config presenter scoped to the profile menu screen id.
     */
    private val screenConfigPresenter: ScreenConfigPresenter by moxyPresenter { ScreenConfigPresenter.create(ScreenId.SCREEN_ID_PROFILE_MENU) }

    private val supportPresenter: SupportPresenter by moxyPresenter { App.appComponent.support }

    /*** lifecycle callbacks ***/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both links are made during onCreate, before onViewCreatedSetup, so the menu presenter is
        // already connected when the view starts sending events.
        PromoDataPresenter.bind(promoBannerPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentProfileMenuBinding.inflate(inflater, container, false)

    override fun onViewCreatedSetup() {
        setupToolbar()
        setupListeners()
    }

    /*** sub setups ***/

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { onNavigationClick() }
            setTitle(R.string.profile)

            // The menu must be inflated before the findItem call below, or there would be no
            // action_profile item to look up.
            inflateMenu(R.menu.menu)

            setOnMenuItemClickListener { item -> onMenuItemSelected(item) }

            val actionView = menu.findItem(R.id.action_profile)

            // A menu item with a custom action view does not trigger the toolbar's menu item
            // listener when tapped, so its view gets its own listener that sends the same item id
            // to the presenter.
            actionView.actionView?.setOnClickListener { onMenuActionClick(actionView) }
        }
    }

    override fun setupListeners() = with(binding) {
        firstItem.setOnClickListener  { onFirstClick() }
        secondItem.setOnClickListener  { onSecondClick() }
        thirdItem.setOnClickListener            { onThirdClick() }
        // The float rating is truncated toward zero, e.g. 3.5 stars is reported as 3.
        ratingBar.onRatingBarChangeListener         = RatingBar.OnRatingBarChangeListener { _, rating, _ -> onRatingChanged(rating.toInt()) }
        fourthItem.setOnClickListener              { onFourthClick() }
        fifthItem.setOnClickListener            { onFifthClick() }
        // This row stays hidden until showMeldetroProfile makes it visible.
        fllMeldetroProfile.setOnClickListener               { onSixthClick() }
    }

    private fun onFirstClick() {
        presenter.firstItemClicked()
    }

    private fun onSecondClick() {
        presenter.secondItemClicked()
    }

    private fun onThirdClick() {
        presenter.thirdItemClicked()
    }

    private fun onFourthClick() {
        presenter.fourthItemClicked()
    }

    private fun onFifthClick() {
        presenter.fifthItemClicked()
    }

    private fun onSixthClick() {
        presenter.sixthItemClicked()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        presenter.menuItemClicked(item.itemId)
        // Returning true reports every toolbar menu click as handled, whatever its id.
        return true
    }

    private fun onMenuActionClick(item: MenuItem) {
        presenter.menuItemClicked(item.itemId)
    }

    private fun onRatingChanged(rating: Int) {
        presenter.ratingChanged(rating)
    }

    private fun onNavigationClick() {
        presenter.navigationClicked()
    }

    /*** view interface methods ***/

    override fun setMenuIconVisible(visible: Boolean) {
        // The safe calls make this a no-op when the item has no action view or that view has no
        // avatar image.
        binding.toolbar.menu.findItem(R.id.action_profile)
            .actionView?.findViewById<ImageView>(R.id.image_view_avatar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAppRateVisible(visible: Boolean) {
        with(binding) {
            // The rating block and its shadow are always shown or hidden together.
            llAppRate.isVisible = visible
            ratingBarShadow.isVisible = visible
        }
    }

    override fun setDocumentsBadgeVisible(visible: Boolean) {
        binding.ivDocumentsBadge.isVisible = visible
    }

    override fun setSubtitle(text: String) {
        binding.tvSubtitle.text = text
    }

    override fun clearData() {
        // Opens the store only when a context is attached, but the rating block is hidden in
        // either case.
        context?.openAppStore()
        setAppRateVisible(false)
    }

    override fun showBanners(items: List<Any>) {
        binding.llBanners.apply {
            // Existing banner views are cleared first so repeated calls replace the banners
            // instead of appending to them.
            removeAllViews()

            if (items.isEmpty()) isVisible = false else {
                isVisible = true
                // A banner click forwards the item and its extra value to the promo presenter, not
                // to the menu presenter.
                bind(items) { item, extra -> promoBannerPresenter.onBannerClick(item, extra) }
            }
        }
    }

    override fun openSettings() {
        // Does nothing when the fragment is detached from its activity.
        activity?.let { startActivity(Intent(it, SettingsActivity::class.java)) }
    }

    override fun showMeldetroProfile() {
        binding.fllMeldetroProfile.isVisible = true
        binding.meldetroProfileDivider.isVisible = true
    }

    override fun openProfileFragment() {
        // Returns without navigating when there is no activity to supply a fragment manager.
        val transaction = activity
            ?.supportFragmentManager
            ?.beginTransaction() ?: return

        with(transaction) {
            // The transaction is passed to hideDialogs before replace, so any changes made there
            // are committed together with the new fragment.
            DialogFactory.hideDialogs(this)
            replace(
                R.id.content_container,
                ProfileFragment()
            )
            // The back-stack entry lets Back return to this menu.
            addToBackStack(null)
            commit()
        }
    }

    override fun openSupportFragment() {
        val transaction = activity
            ?.supportFragmentManager
            ?.beginTransaction() ?: return

        with(transaction) {
            // Follows the same steps as openProfileFragment, with SupportFragment as the target.
            DialogFactory.hideDialogs(this)
            replace(
                    R.id.content_container,
                    SupportFragment()
            )
            addToBackStack(null)
            commit()
        }
    }

    override fun shareApp() {
        // Sharing is skipped when there is no context.
        val context = context ?: return

        context.shareText(
            subject =  getString(R.string.app_link_share_subject),
            text = getString(R.string.app_link_share_text)
        )
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showPanel() {
        // Opens a fresh ProfileMenuScreen instance through the shared helper.
        FragmentArgsHelper.openScreen(this, screen = ProfileMenuScreen())
    }

    override fun applyDictionary(config: Map<String, DictionaryEntry>) = with(binding) {
        // A missing key yields null, which is passed on to setTextIfNotNull unchanged.
        tvSupportFaq.setTextIfNotNull(config[Dictionary.keys().faqKey()]?.text)
        tvSupport.setTextIfNotNull(config[Dictionary.keys().supportKey()]?.text)
    }

    companion object
}
