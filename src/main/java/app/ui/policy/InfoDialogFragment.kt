/*
 * Bottom sheet with info for the add-car policy screen. After the base class creates the view,
 * setupViews sets the toolbar title and close action and gives the title text a medium font.
 */
package app.ui.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseBottomSheetDialog
import app.ui.binding.FragmentInfoDialogBinding
import ru.syredex.android.R
import styling.setFontFamily

class InfoDialogFragment : BaseBottomSheetDialog<FragmentInfoDialogBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInfoDialogBinding.inflate(inflater, container, false)

    private fun setupViews() {
        setupToolbar()
        setupTitle()
    }

    private fun setupToolbar() = with(binding) {
        // The toolbar's navigation icon acts as the close button and dismisses the sheet.
        toolbar.setNavigationOnClickListener(::onCloseClick)
        toolbar.setTitle(R.string.policy_car_info_dialog_title)
    }

    private fun setupTitle() = with(binding) {
        layoutTitle.tvTitle.setFontFamily(R.font.mont_medium)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
