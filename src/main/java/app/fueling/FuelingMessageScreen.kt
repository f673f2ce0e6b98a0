package app.fueling

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.syredex.android.R

/** A message with a button that closes the fuel flow's sheet: the end of a canceled or failed order. */
internal fun Fragment.fuelingMessageView(title: Int, message: String): View =
    LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { setText(title); textSize = 20f })
        addView(TextView(context).apply { text = message })
        addView(Button(context).apply {
            setText(R.string.meldetro_ok)
            setOnClickListener { (parentFragment as? DialogFragment)?.dismiss() }
        })
    }
