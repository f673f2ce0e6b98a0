/*
 * Builds a plain list screen from the stored UIN history, which RenbeLixRepository reads through a
 * PreferencesManager for this fragment's context. It shows the empty text only when that list has
 * no entries. It adds one padded TextView per entry, in the order the repository returns them.
 */
package history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.PayByUinHistoryBinding
import gallatix.RenbeLixRepository
import preferences.PreferencesManager
import ru.syredex.android.R

/** The payment indexes (UIN) that the user found, newest first. */
class PayByUinHistoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PayByUinHistoryBinding.inflate(inflater, container, false)
        val history = RenbeLixRepository.history(PreferencesManager(requireContext()))
        binding.tvEmpty.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
        history.forEach { uin ->
            binding.historyList.addView(TextView(requireContext()).apply {
                text = uin
                // setPadding takes raw pixels, so PADDING is 32 px on every side, not 32 dp.
                setPadding(PADDING, PADDING, PADDING, PADDING)
            })
        }
        return binding.root
    }

    private companion object {
        const val PADDING = 32
    }
}
