package ru.syredex.android.registration.inner.transfer.process

import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.ui.widget.UserTransferCodeEditText

/** The progress of a user transfer. */
class UserTransferProcessPresenter : BasePresenter<TransferProcessView>() {

    companion object {
        /** A transfer code has all its characters: the other user's id and the secret part. */
        fun minCodeLength() = UserTransferCodeEditText.CODE_LENGTH
    }
}
