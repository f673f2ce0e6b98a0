/*
 * Shows one welcome page as a static drawable: newInstance puts a drawable resource id into the
 * arguments, and initViews reads it back and sets it on the binding's imageView. The pager adapter
 * uses this fragment for items not flagged as animations.
 */
package ru.syredex.android.registration.welcome

import base.BaseMvpFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.ScrollImageBinding

class ImageFragment : BaseMvpFragment<ScrollImageBinding>() {

    override fun initViews() {
        // Uses 0 when there is no arguments bundle; getInt also returns 0 for a missing key.
        binding.imageView.setImageResource(
            arguments?.getInt(EXTRA_IMAGE_RES_ID) ?: 0
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollImageBinding {
        return ScrollImageBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val EXTRA_IMAGE_RES_ID = "extra_image_res_id"

        fun newInstance(resId: Int): ImageFragment {
            return ImageFragment().apply {
                arguments = bundleOf(
                    EXTRA_IMAGE_RES_ID to resId
                )
            }
        }
    }
}
