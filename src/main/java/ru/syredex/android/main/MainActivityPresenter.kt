package ru.syredex.android.main

import android.os.Bundle
import features.FeatureManager
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Turns the extras that started the main activity into the main screen's arguments: the extras
 * themselves, with the bundle nested under [EXTRA_ADDITIONAL_DATA] spread into them. A start that
 * names no tab but asks for the fines registration opens the fines tab as after registration.
 * The screen is shown once the server's features are loaded, since its tabs read them as they start.
 * While the screen lasts, [shortcuts] keeps the launcher's shortcuts in step with the user's state.
 */
class MainActivityPresenter(
    private val featureManager: FeatureManager,
    private val shortcuts: ShortcutsUpdater,
) : MvpPresenter<MainActivityView>() {

    private var startArgs = Bundle()

    /** The extras of the intent that created the activity; read before the view first attaches. */
    fun setStartArgs(extras: Bundle?) {
        startArgs = mainScreenArgs(extras)
    }

    override fun onFirstViewAttach() {
        presenterScope.launch { shortcuts.run() }
        presenterScope.launch {
            featureManager.waitForReady()
            viewState.showMainScreen(startArgs)
        }
    }

    /** A later intent, delivered to the activity that already runs. */
    fun onNewIntent(extras: Bundle?) {
        viewState.updateMainScreen(mainScreenArgs(extras))
    }

    companion object {
        const val EXTRA_TAG = "extra_tag"
        const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
        const val EXTRA_LINK = "link"
        const val EXTRA_SHOW_FINES_REGISTRATION = "showFinesRegistration"
        const val EXTRA_CHECK_RENBE_LIX = "checkRenbeLix"
        const val EXTRA_OPEN_STS_CODE = "openStsCode"
        const val EXTRA_CHECK_RECURRING = "checkRecurring"
        const val ARG_IS_FROM_REGISTRATION = "is_from_registration"

        fun mainScreenArgs(extras: Bundle?): Bundle {
            val args = Bundle(extras ?: Bundle.EMPTY)
            args.getBundle(EXTRA_ADDITIONAL_DATA)?.let(args::putAll)
            if (args.getString(EXTRA_TAG) == null && args.getBoolean(EXTRA_SHOW_FINES_REGISTRATION)) {
                args.putString(EXTRA_TAG, "tag_fines")
                args.putBoolean(ARG_IS_FROM_REGISTRATION, true)
            }
            return args
        }
    }
}
