package app.ui.fragment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Hands Back to [handler] while the screen lives; where it answers false, Back goes on to the activity's usual
 * handling.
 */
fun Fragment.setBackHandler(handler: () -> Boolean) {
    requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (handler()) return
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    })
}
