package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class DialogButtonsBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `inflating binds the layout's views and attaches them on request`() {
        val parent = FrameLayout(context)
        val binding = DialogButtonsBinding.inflate(LayoutInflater.from(context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        assertSame(binding.confirmButton, binding.root.findViewById(R.id.confirmButton))
        assertSame(binding.messageView, binding.root.findViewById(R.id.messageView))
    }

    @Test
    fun `binding a layout without the views names the first missing one`() {
        val error = assertThrows(NullPointerException::class.java) { DialogButtonsBinding.bind(FrameLayout(context)) }

        assertEquals("Missing required view with ID: ru.syredex.android:id/confirmButton", error.message)
    }
}
