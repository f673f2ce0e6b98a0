/*
 * Builds the intent that opens the photo pager and hosts PhotoPagerFragment in
 * BaseContainerActivity. newIntent packs the URL list, pager type and start index into
 * PhotoPagerArgs and attaches them to the intent through withArgs.
 */
package ru.syredex.android.common.ui.photo

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import navigation.withArgs
import ru.syredex.android.common.activity.BaseContainerActivity

class PhotoPagerActivity : BaseContainerActivity() {

    companion object {
        fun newIntent(
            context: Context,
            photos: List<String>,
            type: PhotoPagerFragment.Type,
            currentIndex: Int
        ): Intent {
            val args = PhotoPagerArgs(photos, type, currentIndex)
            return withArgs(Intent(context, PhotoPagerActivity::class.java), args)
        }
    }

    private val fragmentClass = PhotoPagerFragment::class.java
    /**
     * A constant true, returned as the answer of isUsingIntentArgs.
     */
    private val swipeEnabled = true

    override fun getFragmentClass(): Class<out Fragment> {
        return fragmentClass
    }

    override fun isUsingIntentArgs(): Boolean {
        return swipeEnabled
    }
}
