package ru.syredex.android.deeplink

import android.net.Uri
import android.os.Bundle
import app.deeplink.DeepLinkTarget
import app.navigation.Router
import app.profile.menu.DocumentType
import moxy.MvpPresenter

/**
 * Opens the screen that a deep link names, through the app's router, and then closes the entry.
 * The app's own links that a [DeepLinkTarget] names open their screen directly; web links open
 * in the full-screen web view; any other link goes to the main screen, which takes it on.
 */
class DeepLinkPresenter(
    private val router: Router,
) : MvpPresenter<DeepLinkView>() {

    private var link: String? = null

    /** Must be called before the view first attaches; a later call changes nothing. */
    fun setLink(link: String?) {
        this.link = link
    }

    override fun onFirstViewAttach() {
        open(link)
        router.closeCurrent()
    }

    private fun open(link: String?) {
        if (link.isNullOrBlank()) {
            router.coreScreens.openMainScreen(null, false, false, false, true)
            return
        }
        val uri = Uri.parse(link)
        // A target's action is compared without the link's query, such as its utm parameters.
        val withoutQuery = uri.buildUpon().clearQuery().fragment(null).build().toString()
        when (DeepLinkTarget.entries.firstOrNull { it.action == withoutQuery }) {
            DeepLinkTarget.FINES -> router.addingScreens.openFineList(null, false, false, true)
            DeepLinkTarget.ADD_INN -> openAdding(DocumentType.INN)
            DeepLinkTarget.ADD_DL -> openAdding(DocumentType.DL)
            else -> when (uri.scheme?.lowercase()) {
                "http", "https" -> router.coreScreens.openFullscreenWebview(link)
                else -> router.coreScreens.openMainScreen(link, false, false, false, true)
            }
        }
    }

    private fun openAdding(type: DocumentType) {
        router.addingScreens.openAdding(type, Bundle(), false, false, null, null, null, false)
    }
}
