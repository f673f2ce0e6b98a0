package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class ViewPagerScreenBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `the layout's root is also its content layout, and fields read the ids they are bound to`() {
        val binding = ViewPagerScreenBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        assertSame(binding.root, binding.contentLayout)
        assertSame(binding.detailsLayout, binding.footerView.parent)
        assertSame(binding.pager, binding.root.findViewById(R.id.contentPager))
    }
}
