package app.loading

import android.os.Bundle
import moxy.MvpView

/** A screen that loads its data: the loading state, the content, or an error. */
interface BaseView : MvpView {

    fun showLoading()

    fun showContent()

    /** errorBundle holds "error_message" when the server gave one, and is empty otherwise. */
    fun showError(errorBundle: Bundle)
}
