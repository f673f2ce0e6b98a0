/*
 * Supplies Moxy with a new DownloadViewState for the files presenter's commands.
 */
package ru.syredex.android.webview.files

import download.DownloadViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebviewFilesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DownloadViewState()
}
