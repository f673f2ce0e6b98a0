package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import ru.syredex.android.R

/**
 * Shows [fragment] in the flow's container of [manager] (by default the one that holds this screen), on the back stack
 * under [tag], so that it can be popped back to by that name.
 */
fun Fragment.showFragment(manager: FragmentManager = parentFragmentManager, fragment: Fragment, tag: String? = null) {
    manager.commit {
        replace(R.id.fragmentContainer, fragment, tag)
        addToBackStack(tag)
    }
}
