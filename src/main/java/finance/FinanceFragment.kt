package finance

import androidx.fragment.app.Fragment

/** The main screen's finance tab. */
class FinanceFragment : Fragment() {

    companion object {
        fun getInstance(): FinanceFragment = FinanceFragment()
    }
}
