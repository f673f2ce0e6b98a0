/*
 * Hosts the welcome carousel as a passive Moxy view: the presenter, built from the app component
 * with this fragment's arguments, decides the pages, texts, colours and navigation. The fragment
 * only renders what it is told and forwards pager and button events back. newInstance stores the
 * WelcomeType, and the presenter reads it on first attach and calls initAdapter and
 * selectFirstPage. After that, each scroll or selection from the ViewPager2 callback goes to the
 * presenter, which answers with updateBackgroundColor, updateText or smoothScrollToPosition.
 */
package ru.syredex.android.registration.welcome

import base.BaseMvpFragment
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ViewPagerScreenBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import app.util.setTintColor

class WelcomeFragment : BaseMvpFragment<ViewPagerScreenBinding>(), WelcomeView {

    /**
     * Parcels itself by constant name, and WelcomeTypeCreator restores it with valueOf, so
     * renaming a constant breaks reading values parcelled under the old name.
     */
    enum class WelcomeType : Parcelable {
        OSAGO, TAXES, ANIMATION;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class WelcomeTypeCreator : Parcelable.Creator<WelcomeType> {
            override fun createFromParcel(parcel: Parcel): WelcomeType {
                return WelcomeType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WelcomeType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WelcomeType> = WelcomeTypeCreator()
        }
    }

    /**
     * One carousel page. Image pages set imageResId, while animation pages set isAnimation and
     * assetPath and leave imageResId at 0. color is what the presenter blends while the user
     * scrolls between pages.
     */
    data class Item(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        @ColorInt val color: Int,
        @DrawableRes val imageResId: Int = 0,
        val assetPath: String = "",
        val isAnimation: Boolean = false
    )

    /**
     * Without arguments the presenter gets Bundle.EMPTY, finds no type and keeps its TAXES
     * default.
     */
    private val presenter by moxyPresenter {
        App.appComponent.welcome.apply {
            setArguments(this@WelcomeFragment.arguments ?: Bundle.EMPTY)
        }
    }
    private var adapter: WelcomePagerAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewPagerScreenBinding {
        // Requires a non-null container, because a null one throws here.
        return ViewPagerScreenBinding.inflate(
            inflater, container!!, false
        )
    }

    override fun initViews() {
        // Scroll offsets and selections go straight to the presenter, which keeps the current
        // index. valueView advances or finishes the flow, and footerView skips it.
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    presenter.onPageScrolled(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    presenter.onPageSelected(position)
                }
            })
        binding.valueView.setOnClickListener { presenter.onNextClicked() }
        binding.footerView.setOnClickListener { presenter.onSkipClicked() }
    }

    override fun isStatusBarTransparent() = true

    override fun initAdapter(items: List<*>) {
        // Entries that are not Item are dropped, and the indicator is bound to the pager after the
        // adapter is set.
        adapter = WelcomePagerAdapter(this, items.filterIsInstance<Item>())
        binding.pager.adapter = adapter
        binding.indicator.setupViewPager2(binding.pager)
    }

    override fun selectFirstPage() {
        binding.pager.setCurrentItem(0)
    }

    override fun updateText(
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int,
        @StringRes buttonRes: Int,
        arrowVisible: Boolean
    ) {
        binding.run {
            captionView.setText(titleRes)
            subtitleView.setText(subtitleRes)
            valueView.setText(buttonRes)
            // arrowVisible only toggles backgroundImage.
            backgroundImage.isVisible = arrowVisible
        }
    }

    override fun updateBackgroundColor(@ColorInt color: Int) {
        binding.pager.setTintColor(color)
        binding.valueView.setTintColor(color)
    }

    override fun smoothScrollToPosition(position: Int) {
        binding.pager.setCurrentItem(position, true)
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        /**
         * The presenter reads EXTRA_TYPE back with getParcelable.
         */
        private fun createArgs(type: WelcomeType) = bundleOf(EXTRA_TYPE to type)

        fun newInstance(type: WelcomeType): WelcomeFragment {
            return WelcomeFragment().apply {
                arguments = createArgs(type)
            }
        }
    }
}
