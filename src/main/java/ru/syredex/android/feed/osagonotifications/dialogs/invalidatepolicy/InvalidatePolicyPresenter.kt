package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import dialog.invalidatepolicy.InvalidatePolicyView
import moxy.MvpPresenter

/** The dialog that tells the user a policy is no longer valid: its OK button closes it. */
class InvalidatePolicyPresenter : MvpPresenter<InvalidatePolicyView>() {

    fun onOkClicked() {
        viewState.close()
    }
}
