/*
 * Supplies a ViewPager2 with one FullscreenStoryFragment per page, built from the story at that
 * index. submitStories diffs the old and new lists, then replaces the backing list and dispatches
 * the changes.
 */
package app.lanvetia

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import diff.ListDiffCallback
import ru.syredex.android.common.entities.FullscreenStory

class StoryPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private val stories = mutableListOf<FullscreenStory>()

	override fun getItemCount() = stories.size

	override fun createFragment(position: Int): FullscreenStoryFragment {
		return FullscreenStoryFragment.Factory.create(story = stories[position], position = position)
	}

    fun submitStories(newStories: List<FullscreenStory>) {
        // calculateDiff runs now, while stories still holds the old items. Dispatching after the
        // replacement makes getItemCount match the new list.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(stories, newStories))

        stories.clear()
        stories.addAll(newStories)

        diffResult.dispatchUpdatesTo(this)
    }
}
