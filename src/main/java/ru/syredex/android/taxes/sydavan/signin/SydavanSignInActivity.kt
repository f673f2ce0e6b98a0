package ru.syredex.android.taxes.sydavan.signin

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity

/** Hosts the tax service's sign-in, opened from a link. */
class SydavanSignInActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = SydavanSignInFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        /** The sign-in; [isLoginMode] when the link asks for the login page. */
        fun newInstance(context: Context, isLoginMode: Boolean): Intent =
            Intent(context, SydavanSignInActivity::class.java).putExtra("extra_is_deeplink_to_login", isLoginMode)
    }
}
