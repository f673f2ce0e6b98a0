/*
 * Opens whatever fragment class and argument Bundle a ContainerActivityArgs carries: createIntent
 * packs them into the intent, and args unpacks them lazily the first time the base class asks for
 * the class or the Bundle.
 */
package ru.syredex.android.common.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import extensions.FragmentArgsHelper
import kotlinx.parcelize.Parcelize

class ContainerActivity : BaseContainerActivity() {

    /**
     * Uses the typed getParcelableExtra on API 33+ and a safe cast below it; requireNotNull throws
     * IllegalArgumentException when the extra is missing or of another type.
     */
    private val args by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra<ContainerActivityArgs>(
                    "args_key",
                    ContainerActivityArgs::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>("args_key")
                        as? ContainerActivityArgs
            }
        )
    }

    private val fragmentClassLazy by lazy { args.fragmentClass }

    override fun getFragmentClass(): Class<out Fragment> = fragmentClassLazy

    /**
     * While ready is false, the base class takes getBundleArgs rather than FragmentArgsHelper.
     */
    override fun isUsingIntentArgs() = ready

    override fun getBundleArgs(): Bundle = args.bundleArgs

    private var ready = false

    @Parcelize
    data class ContainerActivityArgs(
        val bundleArgs: Bundle,
        val fragmentClass: Class<out Fragment>
    ) : Parcelable

    companion object {

        fun createIntent(
            context: Context,
            containerActivityArgs: ContainerActivityArgs
        ): Intent =
            FragmentArgsHelper.putArgs(Intent(context, ContainerActivity::class.java), containerActivityArgs)
    }
}
