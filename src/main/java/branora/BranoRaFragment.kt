/*
 * Runs a vehicle number entry screen as a Moxy view. It sends user actions (tab taps, the
 * organization switch, the add button and each typed character) to the main presenter, and it
 * draws whatever that presenter pushes back through the BranoRaView callbacks. Three presenters
 * are created lazily. The main one reads the fragment arguments when it is created, the
 * screen-config presenter handles links in the offer text, and the promo presenter handles banner
 * clicks once onCreate has bound it to the main one. The companion builds the argument Bundle, so
 * newInstance is what puts the arguments where readArguments finds them.
 */
package branora

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import banners.addBannerViews
import base.BaseMvpFragment
import app.ui.binding.BranoRaBinding
import dictionary.DictionaryAware
import dictionary.DictionaryEntry
import dictionary.DictionaryKey
import moxy.ktx.moxyPresenter
import app.navigation.ScreenId
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.input.KeyboardLayout
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.configurablefeatures.ScreenConfigPresenter
import ru.syredex.android.registration.RegistrationActivity
import app.keyboard.KeyboardBinder
import app.util.setDictionaryText
import app.util.setTintRes

class BranoRaFragment : BaseMvpFragment<BranoRaBinding>(), BranoRaView, DictionaryAware {

    /**
     * The factory runs only when Moxy has to create the presenter, so readArguments sees the
     * arguments Bundle set by newInstance; if the fragment was created some other way it gets
     * null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.branoRa.also { it.readArguments(arguments) }
    }

    private val screenConfigPresenter by moxyPresenter {
        ScreenConfigPresenter.create(ScreenId.SCREEN_ID_FINES_REGISTRATION)
    }

    private val promoDataPresenter by moxyPresenter {
        App.appComponent.promoData
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BranoRaBinding {
        return BranoRaBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This binding comes after super.onCreate, which lets Moxy set up its presenters before
        // either delegate is read.
        PromoDataPresenter.bind(promoDataPresenter, presenter)
    }

    override fun onResume() {
        super.onResume()
        // The input is refreshed on every resume, not only the first time it is shown.
        binding.grzInput.refresh()
    }

    override fun setupViews() {
        with(binding) {
            swOrganizationCar.setOnCheckedChangeListener { _, isChecked ->
                presenter.onCheckChanged(isChecked)
            }
            btnAdd.setOnClickListener {
                // Both the assembled number and its completeness go to the presenter, so the
                // presenter decides whether a partial number is accepted.
                presenter.onVehicleNumberEntered(grzInput.fullNumber, grzInput.isComplete())
            }
        }
    }

    override fun setupListeners() {
        with(binding) {
            // All three tabs pass their own view id and the current number, which leaves selectTab
            // to map the id back to a tab.
            tvAuto.setOnClickListener { tabView ->
                presenter.onVehicleTypeSelected(tabView.id, binding.grzInput.fullNumber)
            }
            tvModeSecond.setOnClickListener { tabView ->
                presenter.onVehicleTypeSelected(tabView.id, binding.grzInput.fullNumber)
            }
            tvModeThird.setOnClickListener { tabView ->
                presenter.onVehicleTypeSelected(tabView.id, binding.grzInput.fullNumber)
            }
        }
    }

    override fun setupKeyboard() {
        with(binding) {
            with(KeyboardBinder) { keyboard.attachKeyboard(activity) }
            keyboard.keyboard = KeyboardLayout(context, R.xml.keyboard_grz)
            // After each character the keyboard groups are recomputed from the whole text. For
            // example, "A12" has letters and digits, so both flags are false; "A" has no digit, so
            // numbersDisable becomes true.
            grzInput.setCharListener { text ->
                presenter.showWarningIfNeeded()
                keyboard.lettersDisable = text.filter { it.isLetter() }.isEmpty()
                keyboard.numbersDisable = text.filter { it.isDigit() }.isEmpty()
            }
        }
    }

    override fun refreshInput() = binding.grzInput.refresh()

    override fun clearInput() = binding.grzInput.clear()

    override fun applyDictionary(dictionary: Map<String, DictionaryEntry>) {
        // A missing dictionary key gives a null entry here. Any link tapped in the offer text goes
        // to the screen-config presenter, not the main one.
        binding.tvOffer.setDictionaryText(dictionary[DictionaryKey.offer().key()], false) {
            screenConfigPresenter.onLinkClicked(it)
        }
    }

    override fun setupToolbar(title: String, isAuthorized: Boolean, isToolbarHidden: Boolean) {
        binding.toolbar.apply {
            this.title = title
            // The toolbar is shown only for authorized users, whatever the hidden flag says.
            isVisible = isAuthorized

            // The hidden flag only removes the navigation icon; otherwise tapping navigation asks
            // the presenter to close.
            if (isToolbarHidden) {
                navigationIcon = null
            } else {
                setNavigationOnClickListener { presenter.onCloseClicked() }
            }
        }
    }

    override fun showBanners(banners: List<Any>) {
        with(binding.llBanners) {
            // Old banner views are cleared first, so repeated calls replace the banners instead of
            // stacking them.
            removeAllViews()

            if (banners.isEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                addBannerViews(banners) { item, bundle ->
                    promoDataPresenter.onBannerClick(item, bundle)
                }
            }
        }
    }

    override fun close() = requireActivity().finish()

    override fun setMode(masks: List<String>) {
        with(binding) {
            // Only tvAuto is highlighted here and the other tabs are left as they are, unlike
            // selectTab.
            with(tvAuto) {
                setBackgroundResource(R.drawable.bg_car_number_mode_switch_tab_selected)
                setTintRes(R.color.common_white)
            }
            grzInput.numberMasks = masks
            // The first mask becomes the hint, so an empty masks list throws
            // IndexOutOfBoundsException.
            grzInput.setHint(masks[0])
        }
    }

    override fun selectTab(tabId: Int, masks: List<String>) {
        with(binding) {
            // All three tabs are reset before one is highlighted, so only one background stays
            // selected.
            tvAuto.setBackgroundColor(Color.TRANSPARENT)
            tvModeSecond.setBackgroundColor(Color.TRANSPARENT)
            tvModeThird.setBackgroundColor(Color.TRANSPARENT)
            when (tabId) {
                tvAuto.id -> tvAuto
                tvModeSecond.id -> tvModeSecond
                else -> tvModeThird
            }.apply {
                setBackgroundResource(R.drawable.bg_car_number_mode_switch_tab_selected)
                setTintRes(R.color.common_white)
            }
            grzInput.numberMasks = masks
            grzInput.setHint(masks[0])
        }
    }

    override fun setOrganizationVisible(isVisible: Boolean) {
        binding.swOrganizationCar.isVisible = isVisible
    }

    override fun setOfferVisible(isVisible: Boolean) {
        binding.tvOffer.isVisible = isVisible
    }

    override fun setOrganizationTextColor(@ColorInt color: Int) {
        binding.swOrganizationCar.setTextColor(color)
    }

    override fun setGrz(grz: String?) {
        binding.grzInput.setGrz(grz)
    }

    companion object {

        fun createArguments(
            type: RegistrationActivity.RegistrationMode,
            transportId: Long?,
            number: String?,
            region: String?,
            organizationId: Long?,
            isRegistrationFlow: Boolean
        ): Bundle {
            // The mode is stored through its value, and the nullable ids and strings go into the
            // Bundle as they are.
            return bundleOf(
                "argument_type" to type.value,
                "argument_transport_id" to transportId,
                "argument_vehicle_number" to number,
                "argument_vehicle_region" to region,
                "argument_organization_id" to organizationId,
                "argument_is_registration_flow" to isRegistrationFlow
            )
        }

        /**
         * Only the mode is required; the other arguments default to null, and the
         * registration-flow flag defaults to false.
         */
        fun newInstance(
            type: RegistrationActivity.RegistrationMode,
            transportId: Long? = null,
            number: String? = null,
            region: String? = null,
            organizationId: Long? = null,
            isRegistrationFlow: Boolean = false
        ): BranoRaFragment {
            return BranoRaFragment().apply {
                arguments = createArguments(type, transportId, number, region, organizationId, isRegistrationFlow)
            }
        }
    }
}
