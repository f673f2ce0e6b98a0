/*
 * Shows a tabbed form for adding tax documents: a ViewPager2 of pages whose tabs are linked to the
 * pager by a TabLayoutMediator, plus a banner area and a toolbar register action. The presenter is
 * built from arguments, is initialized in onCreate and later calls showTaxDocs, which fills the
 * adapter, attaches the tabs and restores the tab remembered across recreation. Tab selections are
 * stored in pendingTabPosition and passed on to the presenter. The pager's height is recalculated
 * from the current page whenever scrolling settles. Results from child fragments, clicks and
 * loading dialogs are routed back to the presenter or shown through the view methods it calls.
 */
package ru.syredex.android.taxes.add.combo

import base.BaseMvpFragment
import bottomsheet.AddTaxDocsBottomSheet
import addtaxdocs.AddTaxDocsView
import adapter.TaxDocsAdapter
import dictionary.Dictionary
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import app.loading.LoadingDialog
import app.navigation.ScreenId
import layouts.AddTaxDocsBinding
import app.util.getErrorMessage
import app.util.hideKeyboardFor
import app.util.scrollHorizontallyTo
import app.util.setTextColorRes
import app.util.setTextIfNotNull
import app.util.showToastMessage
import app.util.tintImage
import fragmentargs.AdditionalDataArgs
import banner.bind

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.parcelize.Parcelize

import moxy.ktx.moxyPresenter

import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem

@Suppress("TooManyFunctions")
class AddTaxDocsFragment : BaseMvpFragment<AddTaxDocsBinding>(), AddTaxDocsView, DictionaryAware {

    companion object {
        /**
         * Extra height added to the measured page height in updatePagerHeight.
         */
        @DimenRes
        private val bannerHeightRes = R.dimen.default_space_standard

        /**
         * Read back from the "args_key" entry when the presenter is created; isShowBackArrow
         * defaults to the opposite of isRegistration, so registration hides the arrow unless told
         * otherwise.
         */
        @Parcelize
        data class AddTaxDocsArgs(
            override val additionalData: Bundle = Bundle(),
            val isRegistration: Boolean = false,
            val isShowBackArrow: Boolean = !isRegistration,
            val addType: TaxDocType? = null
        ) : Parcelable, AdditionalDataArgs
    }

    /**
     * Assigned in setupPager, so initViews must run before showTaxDocs or any tab lookup touches
     * it.
     */
    private lateinit var taxDocsAdapter: TaxDocsAdapter
    /**
     * Attached only in showTaxDocs, once pages exist, and guarded by isAttached so repeated page
     * updates do not attach it twice.
     */
    private lateinit var tlMediator: TabLayoutMediator

    /**
     * Tab to restore. It is set from saved state in onCreate and rewritten on every tab selection,
     * and showTaxDocs clears it after applying it.
     */
    private var pendingTabPosition: Int? = null

    /**
     * Typed getParcelable is used from API 33 and a cast below it; requireNotNull throws if the
     * bundle has no AddTaxDocsArgs under "args_key".
     */
    private val presenter by moxyPresenter {
        App.appComponent.addTaxDocs.apply {
            val args = this@AddTaxDocsFragment.arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("args_key", AddTaxDocsArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("args_key") as? AddTaxDocsArgs
                }
            }
            arguments = requireNotNull(args)
        }
    }
    private val promoBannerPresenter by moxyPresenter { App.appComponent.promoData }
    private val screenConfigPresenter by moxyPresenter { ScreenConfigPresenter.create(ScreenId.SCREEN_ID_ADD_TAX_DOCS) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isFirstRun is true only on a fresh start without saved state, which lets the presenter
        // tell a new screen from a recreated one.
        presenter.initialize(isFirstRun = savedInstanceState == null)
        // A saved 0 and a missing key both become null, so the first tab needs no restoring; a
        // saved 2 stays 2 until showTaxDocs selects it.
        pendingTabPosition = savedInstanceState?.getInt("ARGS_TAB_POS", 0)?.takeIf { position -> position != 0 }

        PromoDataPresenter.bind(promoBannerPresenter, presenter)
    }

    /**
     * Hiding clears the icon; showing only sets a listener that forwards to the activity's back
     * press, leaving the icon from the layout.
     */
    override fun setBackArrowVisible(isVisible: Boolean) {
        binding.toolbarLayout.toolbar.apply {
            if (isVisible) {
                setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            } else {
                navigationIcon = null
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddTaxDocsBinding {
        return AddTaxDocsBinding.inflate(inflater, container, false)
    }

    /**
     * Writes the tab only while one is pending, so after showTaxDocs has applied it nothing is
     * saved until the user selects a tab again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val tabPos = pendingTabPosition
        if (tabPos != null) {
            outState.putInt("ARGS_TAB_POS", tabPos)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * setupPager creates the adapter and mediator that showTaxDocs depends on.
     */
    override fun View.initViews() {
        binding.toolbarLayout.toolbar.apply {
            inflateMenu(R.menu.register)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }

        registerResultListener()
        setupPager()
    }

    /**
     * Toolbar menu clicks arrive here through the listener set in initViews; only the register
     * item is handled by the presenter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.register) {
            presenter.onRegisterClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The toolbar title falls back to a string resource when the dictionary lacks its key, while
     * the two text views keep their layout text.
     */
    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        val translate = Dictionary.keys()

        val translateToolbarTitle = dictionary[translate.toolbarTitleKey()]?.text
        binding.toolbarLayout.toolbar.title = translateToolbarTitle ?: getString(R.string.toolbar_title_fill_form)

        val translateTitle = dictionary[translate.titleKey()]?.text
        binding.tvTitle.setTextIfNotNull(translateTitle)

        val translateChooseDoc = dictionary[translate.chooseDocKey()]?.text
        binding.tvChooseDoc.setTextIfNotNull(translateChooseDoc)
    }

    /**
     * Turns the payload into an error toast; nothing is shown while the fragment has no context.
     */
    override fun handlePayload(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    /**
     * The when expression covers every TaxDocType, so a new constant fails to compile until it
     * gets an icon here and a title below.
     */
    @DrawableRes
    private fun iconResFor(type: TaxDocType) = when (type) {
        TaxDocType.INN -> R.drawable.ic_add_tax_inn
        TaxDocType.PASSPORT -> R.drawable.ic_add_tax_passport
        TaxDocType.SNILS -> R.drawable.ic_add_tax_snils
        TaxDocType.UIN -> R.drawable.ic_add_tax_uin
    }

    @StringRes
    private fun titleResFor(type: TaxDocType) = when (type) {
        TaxDocType.INN -> R.string.dialog_title_inn
        TaxDocType.PASSPORT -> R.string.dialog_title_passport
        TaxDocType.SNILS -> R.string.dialog_title_snils
        TaxDocType.UIN -> R.string.dialog_title_uin
    }

    /**
     * Results posted to the child fragment manager under "request_key_tax_docs", such as from the
     * bottom sheet shown there, are forwarded while this fragment's lifecycle allows.
     */
    private fun registerResultListener() {
        childFragmentManager.setFragmentResultListener("request_key_tax_docs", this) { key, bundle ->
            presenter.onFragmentResult(key, bundle)
        }
    }

    private fun setupPager() {
        // Keeps up to three pages on each side of the current one alive, so their state survives
        // tab switches.
        binding.vpTaxDocs.offscreenPageLimit = 3

        taxDocsAdapter = TaxDocsAdapter(this)

        binding.vpTaxDocs.adapter = taxDocsAdapter

        setupTabs()

        // Re-measures once a swipe or programmatic scroll settles, so the pager fits the page now
        // shown.
        binding.vpTaxDocs.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updatePagerHeight()
                }
            }
        })
    }

    private fun setupTabs() {
        // The configuration lambda runs for each tab on attach and reads adapter items by
        // position, so pages must be submitted before attaching.
        tlMediator = TabLayoutMediator(
            binding.tlTaxDocs, binding.vpTaxDocs
        ) { tab, position ->
            tab.setCustomView(R.layout.add_tax_doc_header)
            (tab.customView as LinearLayout).apply {
                val docType = taxDocsAdapter.items[position].docType
                findViewById<TextView>(R.id.tv_document_title).text = getString(titleResFor(docType))
                findViewById<ImageView>(R.id.iv_document_icon).setImageResource(iconResFor(docType))
            }
        }

        // Selected and reselected tabs are tinted blue and unselected ones dark; a selection also
        // records the position and tells the presenter.
        binding.tlTaxDocs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                processTabMode(tab, R.color.color_title_blue)

                pendingTabPosition = tab.position
                presenter.onPagerPageSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                processTabMode(tab, R.color.color_text_dark)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                processTabMode(tab, R.color.color_title_blue)
            }

            private fun processTabMode(tab: TabLayout.Tab, @ColorRes colorRes: Int) {
                (tab.customView as LinearLayout).apply {
                    findViewById<TextView>(R.id.tv_document_title).setTextColorRes(colorRes)
                    findViewById<ImageView>(R.id.iv_document_icon).tintImage(colorRes)
                }
            }
        })
    }

    /**
     * getTabAt returns null for an out-of-range position, so such calls do nothing.
     */
    fun selectTab(position: Int) {
        binding.tlTaxDocs.getTabAt(position)?.select()
    }

    /**
     * Pages are submitted first, then the mediator builds tabs from them, then the pending tab is
     * selected.
     */
    override fun showTaxDocs(pages: List<AddTaxDocsPagerItem>) {
        taxDocsAdapter.submitPages(pages)

        if (!tlMediator.isAttached) {
            tlMediator.attach()
        }

        // Selecting the restored tab fires onTabSelected, which notifies the presenter, before the
        // pending value is cleared.
        pendingTabPosition?.let(::selectTab)
        pendingTabPosition = null
    }

    /**
     * Looks the current page up by the tag "f" plus the pager's current item and returns null when
     * no fragment has that tag.
     */
    private fun findPagerFragment(pager: ViewPager2, fragmentManager: FragmentManager): Fragment? {
        return fragmentManager.findFragmentByTag("f" + pager.currentItem)
    }

    /**
     * indexOfFirst gives -1 when no page has the type, matching NO_POSITION, so an unknown type
     * falls back to the first tab.
     */
    private fun findTabForType(type: TaxDocType): TabLayout.Tab? {
        val index = taxDocsAdapter.items
            .indexOfFirst { it.docType == type }
            .takeIf { it != RecyclerView.NO_POSITION }
            ?: 0

        return binding.tlTaxDocs.getTabAt(index)
    }

    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun selectDocType(type: TaxDocType) {
        binding.tlTaxDocs.selectTab(findTabForType(type))
    }

    /**
     * Shown in the child fragment manager so its results reach the listener registered in
     * registerResultListener.
     */
    override fun showBottomSheet() {
        AddTaxDocsBottomSheet()
            .show(childFragmentManager, null)
    }

    /**
     * Exactly one of the static image and the banner list ends up visible: an empty list shows the
     * image, otherwise banners are bound with clicks forwarded to the promo presenter.
     */
    override fun showBanners(banners: List<Any>) {
        val nextView = if (banners.isEmpty()) {
            binding.llBanners.isVisible = false
            binding.ivImage
        } else {
            binding.ivImage.isVisible = false
            binding.llBanners.bind(banners) { banner, bundle ->
                promoBannerPresenter.onBannerClick(banner, bundle)
            }
            binding.llBanners
        }
        nextView.isVisible = true
    }

    /**
     * Dismisses the loading dialog opened by showDialog.
     */
    override fun showInfoDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * Skips navigation while detached; otherwise opens MainActivity with the "tag_taxes" tag.
     */
    override fun openMainScreen() {
        context?.also { context ->
            startActivity(MainActivity.createIntent(requireContext(), "tag_taxes"))
        }
    }

    /**
     * Returns early when the current page fragment or its view is absent.
     */
    override fun updatePagerHeight() {
        val pager = binding.vpTaxDocs
        val current = findPagerFragment(pager, childFragmentManager)
            ?.view ?: return

        // UNSPECIFIED lets the page report its natural height instead of the pager's current size.
        current.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Posting defers the resize past the current layout pass; a page measured at 600px with a
        // 16px dimension gets a 616px pager.
        binding.vpTaxDocs.post {
            binding.vpTaxDocs.updateLayoutParams {
                height = current.measuredHeight + current.resources.getDimensionPixelSize(bannerHeightRes)
            }
        }
    }

    /**
     * Needs both a context and a root view; otherwise the keyboard is left as is.
     */
    override fun hideKeyboard() {
        context?.let { context ->
            view?.let { view -> context.hideKeyboardFor(view) }
        }
    }

    override fun scheduleRefresh() {
        // Scrolls the tabs to the end and back to hint that more tabs are available
        handler.postDelayed({
            withNotNulBinding {
                val max = tlTaxDocs.maxScrollAmount
                // maxScrollAmount is zero when all tabs fit, so no hint animation runs.
                if (max > 0) {
                    tlTaxDocs.scrollHorizontallyTo(max, 1000) {
                        // Runs from the callback given to the forward scroll, then waits 500 ms
                        // and scrolls back by -max to where it started.
                        handler.postDelayed({
                            withNotNulBinding {
                                tlTaxDocs.scrollHorizontallyTo(-max, 1000)
                            }
                        }, 500)
                    }
                }
            }
        }, 1000)
    }
}
