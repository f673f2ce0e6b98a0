/*
 * Shows a bottom-sheet dialog that lists the given phone numbers in a vertical list. A tap on a
 * number passes it to the listener, and the close view dismisses the dialog.
 */
package app.phone

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import phoneitems.PhoneNumberItem
import phonenumbers.PhoneNumberAdapter
import ru.syredex.android.R

class PhoneNumberBottomSheet(
    context: Context,
    phoneNumbers: List<String>,
    listener: (String) -> Unit,
) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.fragment_phone_number)

        // The number is read from the click Bundle under "number"; if that key is missing, the
        // listener gets an empty string.
        val adapter = PhoneNumberAdapter { _, bundle ->
            listener.invoke(bundle.getString("number", ""))
        }
        adapter.submitItems(phoneNumbers.map { PhoneNumberItem(it) })

        // These lookups are null-safe, so if the layout lacks either view, that part of the setup
        // is skipped.
        findViewById<View>(R.id.close)?.setOnClickListener(::dismissOnClick)
        val recyclerView = findViewById<RecyclerView>(R.id.phone_numbers_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }
}
