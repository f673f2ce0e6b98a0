package ru.syredex.android.uin.find

import android.os.Bundle
import android.widget.FrameLayout
import app.gallatix.RenbeLixFragment
import base.BaseActivity
import ru.syredex.android.R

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
}
