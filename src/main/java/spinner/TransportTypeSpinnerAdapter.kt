package spinner

import android.content.Context
import android.widget.ArrayAdapter
import grz.GrzFormat

/** The plate types that a new car's plate can be of, by their titles, in GrzFormat.Type's order. */
class TransportTypeSpinnerAdapter(context: Context) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    GrzFormat.Type.entries.map { context.getString(it.titleRes) },
) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
