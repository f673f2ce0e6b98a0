/*
 * Its whole view is one TextView showing the fueling string, built from the inflater's context
 * with no layout file.
 */
package app.fueling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.syredex.android.R

/** Tells that the column gives the fuel now. */
class FuelingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.meldetro_fueling) }
}
