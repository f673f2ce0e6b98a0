package ru.syredex.android.common.contact

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import contact.ContactFormFragment
import ru.syredex.android.common.activity.BaseContainerActivity

/** Hosts the contact form: the e-mail and phone with which support answers the user. */
class ContactFormActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = ContactFormFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        private const val EXTRA_SHOW_AS_BOTTOM_SHEET = "extra_show_as_bottom_sheet"

        /** The contact form; [showAsBottomSheet] when a link opens it over the main screen. */
        fun newInstance(context: Context, showAsBottomSheet: Boolean = false): Intent =
            Intent(context, ContactFormActivity::class.java).putExtra(EXTRA_SHOW_AS_BOTTOM_SHEET, showAsBottomSheet)
    }
}
