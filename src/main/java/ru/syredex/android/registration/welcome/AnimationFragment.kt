/*
 * Shows one welcome page as an animation: newInstance stores an asset path in the arguments
 * bundle, and initViews reads it back and hands it to the binding's animationView. The pager
 * adapter creates this fragment for items flagged as animations.
 */
package ru.syredex.android.registration.welcome

import base.BaseMvpFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import databinding.AnimationBinding
import util.orDefault

class AnimationFragment : BaseMvpFragment<AnimationBinding>() {

    override fun initViews() {
        binding.animationView.setAnimation(
            arguments?.getString(EXTRA_IMAGE_ASSET_PATH).orDefault()!!
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AnimationBinding {
        return AnimationBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val EXTRA_IMAGE_ASSET_PATH = "extra_image_asset_path"

        /**
         * The asset path is the only argument, and initViews reads it back under the same key.
         */
        fun newInstance(assetPath: String): AnimationFragment {
            return AnimationFragment().apply {
                arguments = bundleOf(
                    EXTRA_IMAGE_ASSET_PATH to assetPath
                )
            }
        }
    }
}
