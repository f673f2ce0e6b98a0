package fines.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// The material library's BottomSheetBehavior.setState and setPeekHeight under the short names that
// the code of this package calls them by; each hands on to the served library.

internal fun <V : View> BottomSheetBehavior<V>.X0(state: Int) = setState(state)

internal fun <V : View> BottomSheetBehavior<V>.S0(peekHeight: Int) = setPeekHeight(peekHeight)
