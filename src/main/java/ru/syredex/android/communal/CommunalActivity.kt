/*
 * A container activity whose content is CommunalFragment; newInstance builds its plain intent,
 * with no extras and no flags.
 */
package ru.syredex.android.communal

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.communal.CommunalFragment
import ru.syredex.android.common.activity.BaseContainerActivity

/** Hosts the communal payments screen. */
class CommunalActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = CommunalFragment::class.java

    /**
     * False here; the intent from newInstance carries no arguments.
     */
    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        fun newInstance(context: Context): Intent = Intent(context, CommunalActivity::class.java)
    }
}
