package ru.syredex.android.registration

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity
import extensions.FragmentArgsHelper
import fines.FinesRegistrationFragment
import kotlinx.parcelize.Parcelize
import navigation.NavigationLifecycleHelper
import registration.transfer.UserTransferFragment
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The registration screens' activity: opens the first step from its extras (a transfer code opens
 * the user transfer, anything else the registration's tabs, the car's prefilled from
 * [Companion.Args], which may ask for the driver licence's tab) and carries out the router's
 * commands while it is in front.
 */
class RegistrationActivity : BaseActivity() {

    /** Whether the user registers (the first documents) or adds a document to the profile. */
    enum class RegistrationMode(val value: String) {
        ADD("add"),
        REGISTRATION("registration");

        companion object {
            /** The mode stored under its value; an unknown or missing value is ADD. */
            fun fromArgumentType(value: String?): RegistrationMode =
                values().firstOrNull { it.value == value } ?: ADD

            /** The mode that a link names, or null for none or an unknown value. */
            fun fromValue(value: String?): RegistrationMode? = values().firstOrNull { it.value == value }
        }
    }

    private val lifecycleHelper by lazy {
        NavigationLifecycleHelper(App.appComponent.navigatorHolder, this, R.id.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.container, firstScreen())
                .commit()
        }
    }

    private fun firstScreen(): Fragment = if (intent.hasExtra(EXTRA_CODE)) {
        UserTransferFragment()
    } else {
        val args = readArgs()
        FinesRegistrationFragment().apply {
            arguments = bundleOf(
                FinesRegistrationPresenter.ARGUMENT_CAR_ID to args?.carId,
                FinesRegistrationPresenter.ARGUMENT_VEHICLE_NUMBER to args?.vehicleNumber,
                FinesRegistrationPresenter.ARGUMENT_VEHICLE_REGION to args?.vehicleRegion,
                FinesRegistrationPresenter.ARGUMENT_WITH_USER_TRANSFER to true,
                FinesRegistrationPresenter.ARGUMENT_IS_NEED_SELECT_DL_TAB to (args?.isRegistrationDl == true),
            )
        }
    }

    private fun readArgs(): Args? = if (Build.VERSION.SDK_INT >= 33) {
        intent.getParcelableExtra(FragmentArgsHelper.ARGS_KEY, Args::class.java)
    } else {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? Args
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
        private const val EXTRA_CODE = "extra_code"

        /** Registration opened from a link: the car found by the link, when it gave one. */
        @Parcelize
        class Args(
            val additionalData: Bundle?,
            val carId: Long?,
            val vehicleNumber: String?,
            val vehicleRegion: String?,
            val isRegistrationDl: Boolean,
        ) : Parcelable {

            constructor() : this(null, null, null, null, false)

            /** The form Java callers build it in: each bit of [mask] (0 to 4) takes that field's default. */
            constructor(
                additionalData: Bundle?, carId: Long?, vehicleNumber: String?, vehicleRegion: String?,
                isRegistrationDl: Boolean, mask: Int, @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?
            ) : this(
                additionalData.takeIf { mask and 1 == 0 }, carId.takeIf { mask and 2 == 0 },
                vehicleNumber.takeIf { mask and 4 == 0 }, vehicleRegion.takeIf { mask and 8 == 0 },
                isRegistrationDl && mask and 16 == 0,
            )
        }

        fun newInstance(context: Context, args: Args): Intent =
            FragmentArgsHelper.putArgs(Intent(context, RegistrationActivity::class.java), args)
    }
}
