/*
 * Hosts a single fragment in R.id.container, whose class and argument source subclasses supply;
 * onCreate adds it once with a marker flag in its arguments, and lifecycleHelper is resumed after
 * fragments resume and paused on pause.
 */
package ru.syredex.android.common.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import extensions.FragmentArgsHelper
import navigation.NavigationLifecycleHelper
import ru.syredex.android.R
import ru.syredex.android.common.app.App

abstract class BaseContainerActivity : AppCompatActivity(R.layout.activity_container) {

    open fun getBundleArgs(): Bundle? = null

    abstract fun getFragmentClass(): Class<out Fragment>

    abstract fun isUsingIntentArgs(): Boolean

    /**
     * Lazy, so App.appComponent is first read on resume or pause, after App.onCreate has built it.
     */
    private val lifecycleHelper by lazy {
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, R.id.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it here would
        // stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)

            val fragmentClass = getFragmentClass()

            // A null from whichever source is chosen falls back to an empty Bundle, so the flag
            // below can always be set.
            val args = when {
                isUsingIntentArgs() -> {
                    FragmentArgsHelper.getArgs(intent)
                }

                else -> {
                    getBundleArgs() ?: intent.extras
                }
            } ?: Bundle()

            // Marks the fragment as hosted by a container activity
            args.putBoolean(FLAG_USED_BASE_CONTAINER_ACTIVITY, true)

            transaction.add(
                R.id.container, fragmentClass,
                args
            )
            transaction.commit()
        }
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        lifecycleHelper.onResume()
    }

    companion object {

        private const val FLAG_USED_BASE_CONTAINER_ACTIVITY = "FLAG_USED_BASE_CONTAINER_ACTIVITY"

        /**
         * False when the flag is missing, as for a fragment that this activity did not add.
         */
        fun Bundle.hasBaseFlag() =
            getBoolean(FLAG_USED_BASE_CONTAINER_ACTIVITY, false)
    }
}
