/*
 * Hosts AddTaxDocsScreen in a container activity and turns intent extras into that fragment's
 * arguments. createIntent writes three extras under fixed string keys, and getBundleArgs later
 * reads the same keys back, so the key strings in both places must stay identical.
 */
package ru.syredex.android.taxes.add.combo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import fragmentargs.bindWithArgs
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.taxes.add.TaxDocType

class AddTaxDocsActivity : BaseContainerActivity() {

    private var homeAsUpEnabled = false

    override fun getFragmentClass(): Class<out Fragment> = AddTaxDocsScreen::class.java

    override fun isUsingIntentArgs(): Boolean {
        return homeAsUpEnabled
    }

    override fun getBundleArgs(): Bundle {
        // A missing registration extra reads as false, and a missing additional-data bundle
        // becomes an empty one. The type is looked up from the string that createArgsBundle
        // stored.
        val isRegistration = intent.getBooleanExtra("extra_is_registration", false)
        val type = TaxDocType.find(intent.getStringExtra("extra_add_type"))
        val additionalData = intent.getBundleExtra("extra_additional_data") ?: bundleOf()

        // The back arrow is shown exactly when this is not a registration flow; isRegistration =
        // true gives isShowBackArrow = false.
        val args = AddTaxDocsFragment.Companion.AddTaxDocsArgs(
            additionalData = additionalData,
            isRegistration = isRegistration,
            isShowBackArrow = !isRegistration,
            addType = type,
        )

        // The args are stored as a parcelable under "args_key", which
        // AddTaxDocsScreen.createWebFragment reads back, and are also bound through bindWithArgs.
        return Bundle().apply {
            putParcelable("args_key", args)
            bindWithArgs(args)
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            additionalData: Bundle = bundleOf(),
            isRegistration: Boolean = false,
            type: TaxDocType? = null,
        ): Intent {
            return Intent(context, AddTaxDocsActivity::class.java).apply {
                putExtras(createArgsBundle(additionalData, isRegistration, type))
            }
        }

        private fun createArgsBundle(
            additionalData: Bundle,
            isRegistration: Boolean,
            type: TaxDocType?,
        ): Bundle {
            // The type is stored as its string value, so a null type gives a null string extra.
            return bundleOf(
                "extra_additional_data" to additionalData,
                "extra_is_registration" to isRegistration,
                "extra_add_type" to type?.value,
            )
        }
    }
}
