package ru.syredex.android.fines.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import fines.details.ui.FineDetailsFragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.fines.OffenceType

/** Hosts a fine's or an order's details, opened from a link. */
class FineDetailsActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = FineDetailsFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        /** The details of the offence [id] of [offenceType]; [additionalData] (the link's source) goes to its screen. */
        fun newInstance(context: Context, id: Long, offenceType: OffenceType, additionalData: Bundle): Intent =
            Intent(context, FineDetailsActivity::class.java)
                .putExtras(additionalData)
                .putExtra("extra_offence_id", id)
                .putExtra("extra_offence_type", offenceType)
    }
}
