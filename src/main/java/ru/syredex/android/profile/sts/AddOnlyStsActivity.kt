package ru.syredex.android.profile.sts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import profile.sts.AddOnlyStsFragment
import ru.syredex.android.R

/**
 * The host of the STS-only adding, as a push or deep link opens it: the car's id and the link's
 * data go to the screen as its arguments; back goes to the screen first.
 */
class AddOnlyStsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, AddOnlyStsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.content) as? AddOnlyStsFragment
        if (screen?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        private const val ARGUMENT_DOCUMENT_ID = "argument_document_id"

        fun newInstance(context: Context, stsId: Long, additionalData: Bundle): Intent =
            Intent(context, AddOnlyStsActivity::class.java)
                .putExtras(additionalData)
                .putExtra(ARGUMENT_DOCUMENT_ID, stsId)
    }
}
