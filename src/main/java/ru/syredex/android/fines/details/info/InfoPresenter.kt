/*
 * Picks what a fine's info screen shows. On the first attach, the info type is read from the
 * bundle that setArguments stored and mapped to a title and a page, and both go to the view. Pairs
 * of types share a title and a page class, as the when branches show. A missing or unreadable type
 * gets OTHER's title and a placeholder page. Back clicks go straight to the view.
 */
package ru.syredex.android.fines.details.info

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.finedetails.FineInfoFragment
import details.InfoView
import fines.info.dialogs.AccrualDateFragment
import fines.info.dialogs.FineAccrualInfoFragment
import fines.info.dialogs.FineInfoPlaceholderFragment
import fines.info.dialogs.FineNotPaidInfoFragment
import fines.info.dialogs.NotPaidDateFragment
import fines.info.dialogs.OtherInfoFragment
import kotlinx.parcelize.Parcelize
import moxy.MvpPresenter
import ru.syredex.android.R

/**
 * A fine's info screen: picks the page that explains the info of [InfoType] that the details screen
 * asked for, with its title, from the screen's arguments ("extra_type", "extra_fine_date",
 * "extra_fine"). setArguments runs before the first attach.
 */
class InfoPresenter : MvpPresenter<InfoView>() {

    /**
     * Bundle.EMPTY until setArguments runs, so an attach without arguments reads no type and takes
     * the null branches.
     */
    private var arguments: Bundle = Bundle.EMPTY

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * Moxy calls this once per presenter, so the title and page come from the arguments present at
     * the first attach; a later setArguments changes neither.
     */
    override fun onFirstViewAttach() {
        val type = type()
        viewState.setToolbarTitle(titleOf(type))
        viewState.showFragment(pageOf(type))
    }

    fun onBackClicked() {
        viewState.navigateBack()
    }

    /**
     * Android 13 and up use the typed overload; older versions read the value untyped and cast it
     * with as?, so a value of another class gives null there.
     */
    private fun type(): InfoType? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(EXTRA_TYPE, InfoType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>(EXTRA_TYPE) as? InfoType
        }

    private fun titleOf(type: InfoType?): Int = when (type) {
        InfoType.FINE_NOT_PAID, InfoType.FINE_NOT_PAID_PREVIOUS -> R.string.info_title_not_paid
        InfoType.FINE_ADDITIONAL_ACCRUAL, InfoType.FINE_FORCED_ACCRUAL -> R.string.info_title_accrual
        InfoType.ACCRUAL_DATE -> R.string.info_title_accrual_date
        InfoType.NOT_PAID_DATE -> R.string.info_title_not_paid_date
        InfoType.PARTIAL_PAYMENT -> R.string.info_title_partial_payment
        InfoType.OTHER, null -> R.string.info_title_other
    }

    /** The page of [type]: the dates pages show the fine's date, the partial payment page the fine itself. */
    private fun pageOf(type: InfoType?): Fragment {
        // Both bundles are built on every call, though each branch uses at most one; a null type
        // is stored as null under EXTRA_TYPE.
        val typeArgs = bundleOf(EXTRA_TYPE to type)
        // The fine's date moves from the screen's EXTRA_FINE_DATE key to EXTRA_DATE, the key the
        // two date pages get; a missing date becomes null.
        val dateArgs = bundleOf(EXTRA_DATE to arguments.getString(EXTRA_FINE_DATE))
        return when (type) {
            InfoType.FINE_NOT_PAID, InfoType.FINE_NOT_PAID_PREVIOUS -> FineNotPaidInfoFragment.newInstance(typeArgs)
            InfoType.FINE_ADDITIONAL_ACCRUAL, InfoType.FINE_FORCED_ACCRUAL -> FineAccrualInfoFragment.newInstance(typeArgs)
            InfoType.ACCRUAL_DATE -> AccrualDateFragment.newInstance(dateArgs)
            InfoType.NOT_PAID_DATE -> NotPaidDateFragment.newInstance(dateArgs)
            // This page gets the whole screen bundle, fine included; without EXTRA_FINE it falls
            // back to the placeholder, as a missing type does.
            InfoType.PARTIAL_PAYMENT ->
                if (arguments.containsKey(EXTRA_FINE)) FineInfoFragment.newInstance(arguments) else FineInfoPlaceholderFragment()
            InfoType.OTHER -> OtherInfoFragment()
            null -> FineInfoPlaceholderFragment()
        }
    }

    /** The kinds of info that a fine's details screen explains. */
    @Parcelize
    enum class InfoType : Parcelable {
        FINE_NOT_PAID,
        FINE_NOT_PAID_PREVIOUS,
        FINE_ADDITIONAL_ACCRUAL,
        FINE_FORCED_ACCRUAL,
        ACCRUAL_DATE,
        NOT_PAID_DATE,
        PARTIAL_PAYMENT,
        OTHER,
    }

    private companion object {
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_DATE = "extra_date"
        const val EXTRA_FINE_DATE = "extra_fine_date"
        const val EXTRA_FINE = "extra_fine"
    }
}
