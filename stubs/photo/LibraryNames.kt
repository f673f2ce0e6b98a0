// Stands in for androidx fragment's FragmentManager and FragmentTransaction, appcompat's PopupMenu and
// material's MaterialDatePicker under the short member names that the photo screens call; each
// hands on to the served library's member.
package photo

import android.content.DialogInterface
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.datepicker.MaterialDatePicker

/** beginTransaction */
internal fun FragmentManager.r(): FragmentTransaction = beginTransaction()

/** popBackStack */
internal fun FragmentManager.k1() = popBackStack()

/** replace */
internal fun FragmentTransaction.v(@IdRes containerViewId: Int, fragment: Fragment): FragmentTransaction =
    replace(containerViewId, fragment)

/** addToBackStack */
internal fun FragmentTransaction.i(name: String?): FragmentTransaction = addToBackStack(name)

/** commit */
internal fun FragmentTransaction.k(): Int = commit()

/** inflate */
internal fun PopupMenu.c(@MenuRes menuRes: Int) = inflate(menuRes)

/** show */
internal fun PopupMenu.e() = show()

/** addOnDismissListener */
internal fun <S> MaterialDatePicker<S>.Ve(listener: (DialogInterface) -> Unit): Boolean =
    addOnDismissListener { listener(it) }
