package ru.syredex.android.osago.policy

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import photo.PhotoFragment
import ru.syredex.android.common.activity.BaseContainerActivity

/** Shows a car's OSAGO policy from a link: its preview, with the download of its file. */
class ShowPolicyActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = PhotoFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    companion object {
        /** The policy whose image is at [previewPart] and whose file is at [downloadPart]. */
        fun newInstance(context: Context, previewPart: String, downloadPart: String): Intent =
            Intent(context, ShowPolicyActivity::class.java)
                .putExtras(PhotoFragment.createArguments(null, previewPart, downloadPart))
    }
}
