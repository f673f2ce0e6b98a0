package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import app.activities.MainActivityHost
import base.BaseActivity
import moxy.ktx.moxyPresenter
import navigation.NavigationLifecycleHelper
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_ADDITIONAL_DATA
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_CHECK_RECURRING
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_CHECK_RENBE_LIX
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_LINK
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_OPEN_STS_CODE
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_SHOW_FINES_REGISTRATION
import ru.syredex.android.main.MainActivityPresenter.Companion.EXTRA_TAG

/**
 * The app's main activity: holds the main screen with its tabs in its container, and carries out
 * the router's commands while it is in front.
 */
class MainActivity : BaseActivity(), MainActivityView, MainActivityHost {

    private val presenter by moxyPresenter {
        App.appComponent.mainActivity.apply { setStartArgs(intent.extras) }
    }

    private val lifecycleHelper by lazy {
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, R.id.container)
    }

    private val mainFragment: MainFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? MainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        presenter.onNewIntent(intent.extras)
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        lifecycleHelper.onResume()
        // The insurance and finance tabs resize the window for the keyboard; the others pan.
        mainFragment?.let {
            window.setSoftInputMode(if (it.isOtherTab()) SOFT_INPUT_ADJUST_PAN else SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (mainFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun showMainScreen(args: Bundle) {
        if (mainFragment == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.container, MainFragment::class.java, args)
                .commit()
        }
    }

    override fun updateMainScreen(args: Bundle) {
        mainFragment?.let {
            it.arguments?.apply {
                clear()
                putAll(args)
            }
            it.initPresenter()
        }
    }

    companion object {

        /** The main screen as the router opens it; the flags go along as extras under their names. */
        fun newIntent(
            context: Context,
            link: String? = null,
            showFinesRegistration: Boolean = false,
            checkRenbeLix: Boolean = false,
            openStsCode: Boolean = false,
            checkRecurring: Boolean = true
        ): Intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_LINK, link)
            .putExtra(EXTRA_SHOW_FINES_REGISTRATION, showFinesRegistration)
            .putExtra(EXTRA_CHECK_RENBE_LIX, checkRenbeLix)
            .putExtra(EXTRA_OPEN_STS_CODE, openStsCode)
            .putExtra(EXTRA_CHECK_RECURRING, checkRecurring)

        /**
         * The main screen on the tab of [tag] (none: the tab it shows); [additionalData] goes along as extras, where the
         * callers nest the tab screen's data under [EXTRA_ADDITIONAL_DATA]. With [clearTop] a main activity that already
         * runs takes the intent, and the screens above it close.
         */
        fun createIntent(context: Context, tag: String? = null, additionalData: Bundle? = null, clearTop: Boolean = true): Intent {
            val intent = Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_TAG, tag)
            additionalData?.let(intent::putExtras)
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            return intent
        }
    }
}

/** MainActivity.createIntent under the deep links' names for its parameters (one function can't take theirs and the shortcuts' both). */
fun MainActivity.Companion.createIntent(context: Context, actionTag: String? = null, extras: Bundle?, shouldClearStack: Boolean): Intent =
    createIntent(context, tag = actionTag, additionalData = extras, clearTop = shouldClearStack)
