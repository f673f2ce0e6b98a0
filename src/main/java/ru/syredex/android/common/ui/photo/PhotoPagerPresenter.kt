/*
 * Presenter for the photo pager screen. The args field must be assigned before the view attaches,
 * because onFirstViewAttach reads it to set the start page and push the title, URLs and position
 * to the view state. Page changes and download callbacks both lead to updateFileState. That method
 * looks up the current URL in the map of downloaded paths and enables sharing only when a local
 * path exists. Analytics events are sent through showMessage, which gives each event its own
 * preference key.
 */
package ru.syredex.android.common.ui.photo

import pager.PhotoPagerView
import strings.StringProvider
import files.FileLoader
import analytics.AnalyticsManager
import android.net.Uri
import util.resolvePath
import kotlinx.coroutines.launch
import coroutines.CoroutineDispatcherProvider
import coroutines.CoroutineScopeProvider.scopeOf
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter

class PhotoPagerPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val analyticsManager: AnalyticsManager,
    private val stringProvider: StringProvider,
    private val fileLoader: FileLoader,
) : BaseCoroutinePresenter<PhotoPagerView>(coroutineDispatcherProvider) {

    private var currentUrl: String? = null
    private var currentFilePath: String? = null
    /**
     * Maps each downloaded URL to its local path. A later download of the same URL replaces the
     * stored path. The key type is nullable, so a lookup with a null currentUrl simply returns
     * null.
     */
    private val filePaths: MutableMap<String?, String> = HashMap()
    private var pageIndex: Int = 0
    /**
     * Starts visible; each call to toggleChrome flips it and pushes the new value to the view.
     */
    private var chromeHidden: Boolean = false

    lateinit var args: PhotoPagerArgs

    fun toggleChrome() {
        chromeHidden = !chromeHidden

        viewState.setChromeHidden(chromeHidden)
    }

    fun onPageSelected(index: Int) {
        setCurrentPage(index)

        updateFileState()
    }

    fun onFileDownloaded(url: String, path: String) {
        filePaths[url] = path

        // If the URL belongs to the page being shown, sharing becomes available right away; other
        // URLs are only stored until their page is selected.
        updateFileState()
    }

    fun showFileName() {
        showMessage(2131952484)

        // The name shown is the last path segment of the current page URL, passed through
        // resolvePath; for example, a path of /docs/photo.jpg gives photo.jpg.
        viewState.showFileName(Uri.parse(args.urls[pageIndex])
            .pathSegments
            .last()
            .let {
                resolvePath(it)
            })
    }

    fun shareCurrentFile() {
        showMessage(2131952485)

        // Nothing is shared while the current page has no downloaded file.
        currentFilePath?.let { viewState.shareFile(it) }
    }

    fun saveSelectedFile(selectedFileUri: Uri) {
        scopeOf(this).launch {
            fileLoader.loadFile(args.urls[pageIndex], selectedFileUri, true)
        }
    }

    override fun onFirstViewAttach() {
        showTypeMessage(args.type)
        // The page is set before the view is updated, so currentUrl is already filled when a later
        // updateFileState looks it up.
        setCurrentPage(args.currentIndex)

        viewState.setTitle(getTitleForType(args))
        viewState.showPhotos(args.urls)
        viewState.showPage(args.currentIndex)
    }

    private fun getTitleForType(args: PhotoPagerArgs): String {
        return when (args.type) {
            PhotoPagerFragment.Type.FINE -> stringProvider.getString(2131954150)
            PhotoPagerFragment.Type.POLICY -> stringProvider.getString(2131953476)
        }
    }

    private fun showTypeMessage(type: PhotoPagerFragment.Type) {
        showMessage(
            when (type) {
                PhotoPagerFragment.Type.FINE -> 2131952251
                else -> 2131952561
            }
        )
    }

    private fun showMessage(message: Int) {
        // Each id gets its own key; an id of 5, for example, gives the key
        // pref_photo_pager_event_5.
        analyticsManager.sendOncePerPredicate(message, predicatePrefKey = "pref_photo_pager_event_$message")
    }

    private fun setCurrentPage(index: Int) {
        pageIndex = index
        // The index must lie within args.urls, otherwise the list access throws.
        currentUrl = args.urls[index]
    }

    private fun updateFileState() {
        currentFilePath = filePaths[currentUrl]

        viewState.setShareAvailable(currentFilePath != null)
    }
}
