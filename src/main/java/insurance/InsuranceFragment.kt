package insurance

import androidx.fragment.app.Fragment

/** The main screen's insurance tab. */
class InsuranceFragment : Fragment() {

    companion object {
        fun getInstance(): InsuranceFragment = InsuranceFragment()
    }
}
