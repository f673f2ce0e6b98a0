/*
 * Picks one of two explanation texts from the InfoType parcel under "extra_type". newInstance
 * keeps the caller's Bundle as the arguments, and setupView reads it and sets the text.
 */
package fines.info.dialogs

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import ru.syredex.android.R
import ru.syredex.android.common.ui.BaseFragment
import ru.syredex.android.fines.details.info.InfoPresenter

/**
 * Пояснение о начислении; текст зависит от типа, переданного в аргументах
 */
class FineAccrualInfoFragment : BaseFragment(R.layout.fine_accrual_info) {

    companion object {

        fun newInstance(arguments: Bundle): FineAccrualInfoFragment {
            val fragment = FineAccrualInfoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun View.setupView() {
        // The typed getParcelable needs API 33. Below that, the safe cast turns a parcel of
        // another class into null, and any null falls back to FINE_ADDITIONAL_ACCRUAL.
        val type = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("extra_type", InfoPresenter.InfoType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("extra_type") as? InfoPresenter.InfoType
            }
        } ?: InfoPresenter.InfoType.FINE_ADDITIONAL_ACCRUAL
        // Only FINE_ADDITIONAL_ACCRUAL gives the additional-accruals text; any other type, e.g.
        // FINE_NOT_PAID, gets info_forced_accruals.
        val txt = if (type == InfoPresenter.InfoType.FINE_ADDITIONAL_ACCRUAL) {
            R.string.info_additional_accruals
        } else {
            R.string.info_forced_accruals
        }
        findViewById<TextView>(R.id.infoText).setText(txt)
    }
}
