package ru.syredex.android.lanvetia.pager

import analytics.AnalyticsManager
import android.net.Uri
import android.os.Bundle
import app.lanvetia.EmailContentLoader
import app.lanvetia.FullscreenStoryView
import app.navigation.Router
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.mvp.BasePresenter
import util.isHttpUrl
import utils.ignoreError

/**
 * One page of the fullscreen stories: shows its story and carries out its button's action (a web
 * page, an app link, or a message that the server gives, shown in a dialog).
 */
class FullscreenStoryPresenter(
    private val emailContentLoader: EmailContentLoader,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Router
) : BasePresenter<FullscreenStoryView>() {

    private var story: FullscreenStory? = null
    private var position = 0

    fun setArguments(arguments: Bundle) {
        @Suppress("DEPRECATION")
        story = arguments.getSerializable(ARGUMENT_STORY) as? FullscreenStory
        position = arguments.getInt(ARGUMENT_POSITION)
    }

    fun onViewReady() {
        story?.let(viewState::showStory)
    }

    fun onResume() {
        analyticsManager.sendNamedEvent(EVENT_STORY_SHOWN, mapOf(PARAM_POSITION to position))
    }

    fun onButtonClick(url: String?) {
        val params = mutableMapOf<String, Any>(PARAM_POSITION to position)
        url?.let { params[PARAM_URL] = it }
        analyticsManager.sendNamedEvent(EVENT_BUTTON_CLICK, params)
    }

    fun handleAction(action: String) {
        when {
            action.startsWith(ACTION_PULL_EMAIL) -> loadContent(Uri.parse(action).getQueryParameter("source").orEmpty())
            action.isHttpUrl() -> viewState.openUrl(action)
            else -> viewState.openDeeplink(action)
        }
    }

    /** The user came back from the story's page: the stories are done. */
    fun onUrlResult() {
        navigator.closeCurrent()
    }

    fun onCloseClick() {
        navigator.closeCurrent()
    }

    private fun loadContent(source: String) {
        interact(emailContentLoader, source) {
            onSuccess { viewState.showContent(it) }
            onError { it.ignoreError() }
        }
    }

    companion object {
        /** The fragment's argument keys. */
        const val ARGUMENT_STORY = "argument_fullscreen_story"
        const val ARGUMENT_POSITION = "argument_fullscreen_position"

        /** A button's action that shows the server's message of a source. */
        const val ACTION_PULL_EMAIL = "exampleapp://action/pull_email"

        private const val EVENT_STORY_SHOWN = "story_shown"
        private const val EVENT_BUTTON_CLICK = "story_button_click"
        private const val PARAM_POSITION = "position"
        private const val PARAM_URL = "url"
    }
}
