package taxes

import androidx.fragment.app.Fragment

/** The main screen's taxes tab. */
class TaxesFragment : Fragment() {

    private var fabVisible = true

    /** Whether the tab's action button is to be shown; the main screen sets it with its bottom bar. */
    fun isFabVisible(): Boolean = fabVisible

    fun setFabVisible(visible: Boolean) {
        fabVisible = visible
    }

    companion object {
        fun getInstance(): TaxesFragment = TaxesFragment()
    }
}
