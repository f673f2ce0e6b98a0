package ru.syredex.android.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import moxy.ktx.moxyPresenter
import navigation.NavigationLifecycleHelper
import ru.syredex.android.common.app.App

/**
 * The app's deep link entry: takes the link from its intent (the extra, or the data of a VIEW
 * intent such as motorapp://app/finelist) and lets its presenter open the screen that the link
 * names; the router carries that out, and closes this entry, once it is in front.
 */
class DeepLinkActivity : BaseActivity(), DeepLinkView {

    private val presenter by moxyPresenter {
        App.appComponent.deepLink.apply { setLink(intent.getStringExtra(EXTRA_LINK) ?: intent.dataString) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, android.R.id.content).bindTo(this)
    }

    override fun startScreens(intents: List<Intent>) {
        intents.forEach(::startActivity)
        finish()
    }

    companion object {
        private const val EXTRA_LINK = "extra_deeplink"

        /** Whether the page that the link opens may sign the user in by its script. */
        private const val EXTRA_ENABLE_JS_AUTH = "extra_enable_js_auth"

        fun createIntent(context: Context, link: String, enableJsAuth: Boolean = false): Intent =
            Intent(context, DeepLinkActivity::class.java)
                .putExtra(EXTRA_LINK, link)
                .putExtra(EXTRA_ENABLE_JS_AUTH, enableJsAuth)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}
