package ru.syredex.android.taxes.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.syredex.android.common.activity.BaseContainerActivity
import taxdetails.TaxDetailsFragment

/** Hosts a tax's details, opened from a link. */
class TaxDetailsActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = TaxDetailsFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        /** The details of the tax [taxId]; [additionalData] (the link's source) goes to its screen. */
        fun newInstance(context: Context, taxId: Long, additionalData: Bundle): Intent =
            Intent(context, TaxDetailsActivity::class.java)
                .putExtras(additionalData)
                .putExtra("args_key", TaxDetailsArgs(taxId = taxId))
    }
}
