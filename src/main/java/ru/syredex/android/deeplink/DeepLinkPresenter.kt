package ru.syredex.android.deeplink

import android.net.Uri
import android.os.Bundle
import app.deeplink.DeepLinkTarget
import app.navigation.Router
import app.profile.menu.DocumentType
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ru.syredex.android.common.notification.DeepLinkIntentFactory
import u1.NavigatorHolder
import user.GetUserUseCase
import user.UserProfile
import util.isAppDeepLinkUri

/**
 * Opens the screen that a deep link names, through the app's router, and then closes the entry.
 * The app's own links that a [DeepLinkTarget] names open their screen directly, as do the links
 * to a tab of the main screen; web links open in the full-screen web view; any other app link is
 * decoded by [DeepLinkIntentFactory] into the screens it opens, for the signed-in user; any other
 * link goes to the main screen, which takes it on.
 */
class DeepLinkPresenter(
    private val router: Router,
    private val deepLinkIntentFactory: DeepLinkIntentFactory,
    private val getUserUseCase: GetUserUseCase,
    private val navigatorHolder: NavigatorHolder,
) : MvpPresenter<DeepLinkView>() {

    private var link: String? = null

    /** Must be called before the view first attaches; a later call changes nothing. */
    fun setLink(link: String?) {
        this.link = link
    }

    override fun onFirstViewAttach() = open(link)

    private fun open(link: String?) {
        if (link.isNullOrBlank()) {
            router.coreScreens.openMainScreen(null, false, false, false, true)
            router.closeCurrent()
            return
        }
        val uri = Uri.parse(link)
        // A target's action is compared without the link's query, such as its utm parameters.
        val withoutQuery = uri.buildUpon().clearQuery().fragment(null).build().toString()
        when (DeepLinkTarget.entries.firstOrNull { it.action == withoutQuery }) {
            DeepLinkTarget.FINES -> router.addingScreens.openFineList(null, false, false, true)
            DeepLinkTarget.ADD_INN -> openAdding(DocumentType.INN)
            DeepLinkTarget.ADD_DL -> openAdding(DocumentType.DL)
            else -> when {
                uri.isAppDeepLinkUri() && uri.pathSegments.singleOrNull() !in MAIN_TABS -> return decode(link)
                uri.scheme?.lowercase() in setOf("http", "https") -> router.coreScreens.openFullscreenWebview(link)
                else -> router.coreScreens.openMainScreen(link, false, false, false, true)
            }
        }
        router.closeCurrent()
    }

    /**
     * Starts the screens that the factory decodes [link] to, for the signed-in user, and the entry
     * closes. What the factory opens through the router meanwhile waits for the screen then in
     * front, and opens over it.
     */
    private fun decode(link: String) {
        presenterScope.launch {
            val userId = runCatching { getUserUseCase.execute().id.toInt() }.getOrDefault(0)
            navigatorHolder.removeNavigator()
            viewState.startScreens(deepLinkIntentFactory.decodeLink(UserProfile(userId), link).filterNotNull())
        }
    }

    private fun openAdding(type: DocumentType) {
        router.addingScreens.openAdding(type, Bundle(), false, false, null, null, null, false)
    }

    companion object {
        /** The main screen's tabs that a link names by their tag's name and that the factory doesn't decode. */
        private val MAIN_TABS = setOf("feed", "fines", "taxes")
    }
}
