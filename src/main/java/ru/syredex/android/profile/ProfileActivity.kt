package ru.syredex.android.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.profile.top.ProfileFragment

/** Hosts the profile: the user's cars, documents, organizations and bank cards. */
class ProfileActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = ProfileFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        /** The profile; [additionalData] (its source, a notification's data) goes to its screen. */
        fun createIntent(context: Context, additionalData: Bundle? = null): Intent =
            Intent(context, ProfileActivity::class.java).apply { additionalData?.let(::putExtras) }

        fun newInstance(context: Context, additionalData: Bundle): Intent = createIntent(context, additionalData)
    }
}
