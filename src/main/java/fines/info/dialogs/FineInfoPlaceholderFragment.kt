/*
 * Adds no setup; it only hands the fine_info_placeholder layout to BaseFragment.
 */
package fines.info.dialogs

import ru.syredex.android.R
import ru.syredex.android.common.ui.BaseFragment

class FineInfoPlaceholderFragment : BaseFragment(R.layout.fine_info_placeholder)
