/*
 * Picks one of two penalty explanation texts from the InfoType parcel under "extra_type".
 * newInstance keeps the caller's Bundle as the arguments, and setupView reads it and sets the
 * text.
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
 * Пояснение о неоплаченном штрафе; текст зависит от типа, переданного в аргументах
 */
class FineNotPaidInfoFragment : BaseFragment(R.layout.fine_not_paid_info) {

    companion object {

        fun newInstance(arguments: Bundle): FineNotPaidInfoFragment {
            val fragment = FineNotPaidInfoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun View.setupView() {
        // The typed getParcelable needs API 33. Below that, the safe cast turns a parcel of
        // another class into null, and any null falls back to FINE_NOT_PAID.
        val type = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("extra_type", InfoPresenter.InfoType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("extra_type") as? InfoPresenter.InfoType
            }
        } ?: InfoPresenter.InfoType.FINE_NOT_PAID
        // Only FINE_NOT_PAID gives the current-penalty text; any other type, e.g.
        // FINE_ADDITIONAL_ACCRUAL, gets info_penalty_previous.
        val txt = if (type == InfoPresenter.InfoType.FINE_NOT_PAID) {
            R.string.info_penalty_current
        } else {
            R.string.info_penalty_previous
        }
        findViewById<TextView>(R.id.infoText).setText(txt)
    }
}
