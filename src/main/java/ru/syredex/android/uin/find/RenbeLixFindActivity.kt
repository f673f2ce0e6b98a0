package ru.syredex.android.uin.find

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import app.gallatix.RenbeLixFragment
import base.BaseActivity
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData

/**
 * Finding a payment by its index (UIN) for a document of the user (extra_number_info, with the
 * debt type extra_debt_type): the index screen, whose search keeps the document for the payment.
 */
class RenbeLixFindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.r_7f0a021d })
        if (savedInstanceState == null) {
            val fragment = RenbeLixFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().replace(R.id.r_7f0a021d, fragment).commit()
        }
    }

    companion object {
        /** The index screen for the document [numberInfo], finding a debt of [debtType]. */
        fun createIntent(context: Context, numberInfo: UinInfoNumberData, debtType: DebtType?): Intent =
            Intent(context, RenbeLixFindActivity::class.java)
                .putExtra("extra_number_info", numberInfo)
                .putExtra("extra_debt_type", debtType as Parcelable?)
    }
}
