/*
 * Shows the "extra_date" argument in the date field; newInstance stores the caller's Bundle
 * unchanged as the arguments.
 */
package fines.info.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ru.syredex.android.R
import ru.syredex.android.common.ui.BaseFragment

/**
 * Показывает дату из аргументов; поле скрыто, если дата не передана
 */
class NotPaidDateFragment : BaseFragment(R.layout.not_paid_date) {

    companion object {

        fun newInstance(arguments: Bundle): NotPaidDateFragment {
            val fragment = NotPaidDateFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun View.setupView() {
        // Null arguments or an absent key become "", which hides the field; a blank but non-empty
        // string stays visible.
        val date = arguments?.getString("extra_date").orEmpty()
        findViewById<TextView>(R.id.date).apply {
            text = date
            isVisible = date.isNotEmpty()
        }
    }
}
