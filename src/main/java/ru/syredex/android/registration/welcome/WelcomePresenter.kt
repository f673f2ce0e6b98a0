/*
 * Drives the welcome carousel: it picks a fixed page list for the WelcomeType found in the
 * arguments, tells the view to build the pager, and then reacts to page scrolls, page selections
 * and the next and skip buttons. currentIndex tracks the selected page and maxReachedIndex the
 * furthest page reached, and analytics events send both as 1-based positions. setArguments must
 * run before onFirstViewAttach, since arguments is lateinit. Finishing or skipping stores the
 * shown flag, opens registration and clears the back stack.
 */
package ru.syredex.android.registration.welcome

import analytics.AnalyticsManager
import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.navigation.Router
import app.util.FlavorProvider
import app.util.getColorCompat
import preferences.PreferencesManager
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType
import kotlin.math.max

class WelcomePresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: PreferencesManager,
    private val flavorProvider: FlavorProvider,
    private val navigator: Router
) : BasePresenter<WelcomeView>() {

    private lateinit var arguments: Bundle
    /**
     * Changes only in onPageSelected. onNextClicked only asks for a scroll and relies on the
     * selection that follows to move this index.
     */
    private var currentIndex = 0
    /**
     * Never decreases, and it is reported as the max position when the flow ends.
     */
    private var maxReachedIndex = 0
    /**
     * Used when the arguments carry no type.
     */
    private var welcomeType = WelcomeType.TAXES
    private val argbEvaluator = ArgbEvaluator()
    private var items = emptyList<WelcomeFragment.Item>()

    private fun markWelcomeShown() {
        preferencesManager.putBoolean("pref_was_shown_welcome", true)
    }

    private fun logEvent(eventNameRes: Int) {
        analyticsManager.sendEvent(eventNameRes)
    }

    /**
     * Reports currentIndex + 1, so the first page is logged as position 1.
     */
    private fun logPageProgress(messageRes: Int) {
        analyticsManager.sendEvent(
            messageRes, mapOf(
                context.getString(R.string.analytics_parameter_position) to currentIndex + 1
            )
        )
    }

    /**
     * Example: skipping on page index 1 after reaching index 2 of four pages sends max position 3
     * and 4 screens.
     */
    private fun logFinishEvent(messageRes: Int) {
        analyticsManager.sendEvent(
            messageRes, mapOf(
                context.getString(R.string.analytics_parameter_max_position) to maxReachedIndex + 1,
                context.getString(R.string.analytics_parameter_number_of_screens) to items.size
            )
        )
    }

    /**
     * Four image pages. Each colour is resolved once here and later blended by onPageScrolled.
     */
    private fun WelcomeTaxesItems() = listOf(
        WelcomeFragment.Item(
            R.string.first_title,
            R.string.first_subtitle,
            context.getColorCompat(R.color.welcome_taxes_first),
            R.drawable.welcome_taxes_first
        ),
        WelcomeFragment.Item(
            R.string.second_title,
            R.string.second_subtitle,
            context.getColorCompat(R.color.welcome_taxes_second),
            R.drawable.welcome_taxes_second
        ),
        WelcomeFragment.Item(
            R.string.third_title,
            R.string.third_subtitle,
            context.getColorCompat(R.color.welcome_taxes_third),
            R.drawable.welcome_taxes_third
        ),
        WelcomeFragment.Item(
            R.string.fourth_title,
            R.string.fourth_subtitle,
            context.getColorCompat(R.color.welcome_taxes_fourth),
            R.drawable.welcome_taxes_fourth
        )
    )

    private fun WelcomeOSAGOItems() = listOf(
        WelcomeFragment.Item(
            R.string.first_title_osago,
            R.string.first_subtitle_osago,
            context.getColorCompat(R.color.welcome_taxes_first),
            R.drawable.welcome_osago_first
        ),
        WelcomeFragment.Item(
            R.string.second_title_osago,
            R.string.second_subtitle_osago,
            context.getColorCompat(R.color.welcome_taxes_third),
            R.drawable.welcome_osago_second
        ),
        WelcomeFragment.Item(
            R.string.third_title_osago,
            R.string.third_subtitle_osago,
            context.getColorCompat(R.color.welcome_taxes_second),
            R.drawable.welcome_osago_third
        ),
        WelcomeFragment.Item(
            R.string.fourth_title_osago,
            R.string.fourth_subtitle_osago,
            context.getColorCompat(R.color.welcome_taxes_fourth),
            R.drawable.welcome_osago_fourth
        )
    )

    /**
     * Five pages, with animation assets at the first and fourth positions and drawables elsewhere.
     * The animation pages leave imageResId at its default.
     */
    private fun WelcomeAnimationItems() = listOf(
        WelcomeFragment.Item(
            R.string.first_title_animation,
            R.string.first_subtitle_animation,
            context.getColorCompat(R.color.welcome_taxes_fourth),
            assetPath = "animation_first.zip",
            isAnimation = true
        ),
        WelcomeFragment.Item(
            R.string.second_title_animation,
            R.string.second_subtitle_animation,
            context.getColorCompat(R.color.welcome_taxes_second),
            R.drawable.welcome_second_animation
        ),
        WelcomeFragment.Item(
            R.string.third_title_animation,
            R.string.third_subtitle_animation,
            context.getColorCompat(R.color.welcome_taxes_third),
            R.drawable.welcome_third_animation
        ),
        WelcomeFragment.Item(
            R.string.fourth_title_animation,
            R.string.fourth_subtitle_animation,
            context.getColorCompat(R.color.welcome_taxes_first),
            assetPath = "animation_second.zip",
            isAnimation = true
        ),
        WelcomeFragment.Item(
            R.string.fifth_title_animation,
            R.string.fifth_subtitle_animation,
            context.getColorCompat(R.color.welcome_taxes_fourth),
            R.drawable.welcome_fifth_animation
        )
    )

    private fun createItems() = when (welcomeType) {
        WelcomeType.TAXES -> WelcomeTaxesItems()
        WelcomeType.OSAGO -> WelcomeOSAGOItems()
        WelcomeType.ANIMATION -> WelcomeAnimationItems()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    override fun onFirstViewAttach() {
        // API 33 and later use the typed getParcelable, and older versions cast the untyped
        // result. In both cases a missing or foreign value becomes null and then TAXES.
        val type = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(WelcomeFragment.EXTRA_TYPE, WelcomeType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>(WelcomeFragment.EXTRA_TYPE) as? WelcomeType
        }
        welcomeType = type ?: WelcomeType.TAXES
        // Items must exist before initAdapter, since that is the only way the view receives them.
        items = createItems()
        logEvent(R.string.analytics_welcome_shown)
        viewState.initAdapter(items)
        viewState.selectFirstPage()
    }

    /**
     * With four pages, index 3 is the last one, because 3 + 1 == 4.
     */
    private fun isLastPage() = (currentIndex + 1) == items.size

    private fun finishOnboarding() {
        navigator.detailsScreens.openRegistration(RegistrationActivity.Companion.Args())
        navigator.clearBackStack()
    }

    fun onNextClicked() {
        // The same button advances and finishes. On the last page it ends the flow like skip but
        // logs a finished event, and on any other page it scrolls one page forward.
        if (isLastPage()) {
            logFinishEvent(R.string.analytics_welcome_finished)
            markWelcomeShown()
            finishOnboarding()
        } else {
            logPageProgress(R.string.analytics_welcome_button_tapped)
            viewState.smoothScrollToPosition(currentIndex + 1)
        }
    }

    // Blends the background colour between the current page and the next one.
    fun onPageScrolled(position: Int, positionOffset: Float) {
        // position is the left page and positionOffset is its fraction towards the next page, from
        // 0 to 1. On the last page the next colour is the same one, so the colour stays constant.
        // Example: in TAXES at position 1 with offset 0.5, each ARGB channel comes out halfway
        // between the second and third colours.
        val startColor = items[position].color
        val endColor = items.getOrElse(position + 1) { items[position] }.color
        val updatedColor = argbEvaluator.evaluate(
            positionOffset, startColor, endColor
        ) as Int
        viewState.updateBackgroundColor(updatedColor)
    }

    fun onPageSelected(position: Int) {
        currentIndex = position
        val item = items[position]
        // Label for the final button: the alternative flavor always wins, otherwise ANIMATION uses
        // learn_more and the other types use let_go. Every earlier page shows next.
        val textRes = if (flavorProvider.isAlternativeFlavor()) {
            R.string.start_using_an_app
        } else {
            if (welcomeType == WelcomeType.ANIMATION) {
                R.string.learn_more
            } else {
                R.string.let_go
            }
        }
        val buttonRes = if (isLastPage()) {
            textRes
        } else {
            R.string.next
        }
        viewState.updateText(
            item.title, item.subtitle,
            buttonRes, !isLastPage() || welcomeType == WelcomeType.ANIMATION
        )
        // currentIndex is set first, so the logged position is the newly selected page.
        logPageProgress(R.string.analytics_welcome_position_tapped)
        maxReachedIndex = max(maxReachedIndex, currentIndex)
    }

    fun onSkipClicked() {
        // markWelcomeShown runs only here and on finishing, so leaving the flow any other way
        // keeps the flag unset.
        logFinishEvent(R.string.analytics_welcome_skipped)
        markWelcomeShown()
        finishOnboarding()
    }
}
