/*
 * Feeds the welcome pages to ViewPager2, with one page per list entry. Each position maps to an
 * Item, which becomes an AnimationFragment when isAnimation is set and an ImageFragment otherwise.
 */
package ru.syredex.android.registration.welcome

import base.BaseMvpFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class WelcomePagerAdapter(
    fragment: WelcomeFragment,
    private val items: List<WelcomeFragment.Item>
) : FragmentStateAdapter(fragment) {

    private fun WelcomeFragment.Item.createFragment(): BaseMvpFragment<*> {
        return if (isAnimation) AnimationFragment.newInstance(assetPath) else ImageFragment.newInstance(
            imageResId
        )
    }

    override fun createFragment(position: Int): BaseMvpFragment<*> {
        return items[position].createFragment()
    }

    override fun getItemCount() = items.size
}
