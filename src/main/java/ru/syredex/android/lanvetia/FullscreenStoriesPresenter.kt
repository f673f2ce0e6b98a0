/*
 * Runs a fullscreen stories screen: on first attach it handles notification and source tracking
 * from the arguments bundle, then applies a response passed in the arguments or, failing that,
 * loads one by story id. Applying a response stores the stories, analytics label and deep link,
 * and sends the stories, count, durations and header colors to the view. It then marks the screen
 * loaded and starts or restores playback through updateViewState. That method chooses between
 * resuming after a detach, starting from the first page, or jumping to the saved page.
 * setArguments must be called before the first attach.
 */
package ru.syredex.android.lanvetia

import storiesview.FullscreenStoriesView
import storiesdomain.GetFullscreenStoriesUseCase
import analytics.AnalyticsManager
import app.navigation.Router
import app.util.ColorParser
import utils.ignoreError
import util.isHttpUrl
import util.handleNotificationIntent
import util.trackSource
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper

class FullscreenStoriesPresenter(

    /* use-cases */
    private val getFullscreenStoriesUseCase: GetFullscreenStoriesUseCase,

    /* util */
    private val analyticsManager: AnalyticsManager,
    private val notificationModel: NotificationModel,
    private val pushNotificationHelper: PushNotificationHelper,
    private val navigator: Router
) : BasePresenter<FullscreenStoriesView>() {

    /**
     * Page index from onPageSelected; a non-zero value makes updateViewState show that page
     * instead of starting from the beginning.
     */
    private var currentPosition = 0
    private var analyticsLabel: String? = null
    private var deepLink: String? = null
    /**
     * Set on every detach so the next updateViewState resumes playback rather than restarting, and
     * cleared once used.
     */
    private var wasDetached = false
    /**
     * Stays false until a response is applied, so calls to updateViewState before then do nothing.
     */
    private var isLoaded = false
    private lateinit var arguments: FullScreenStoriesArgs

    private var stories: List<FullscreenStory> = emptyList()
    /**
     * Milliseconds per story, null where a story has no duration.
     */
    private val storyDurations = ArrayList<Long?>()

    private fun applyStoryHeader(response: FullscreenStoriesResponse) {
        with(response) {
            val titleColor = ColorParser.parse(titleColor)
            val subtitleColor = ColorParser.parse(subtitleColor)
            viewState.setHeaderColors(titleColor, subtitleColor)

            val startPage = ColorParser.parse(startPage)
            val progressColor = ColorParser.parse(progressColor)
            // The start page is sent only when parsing gives a value; progressColor may still be
            // null.
            startPage?.let { startPage ->
                viewState.setStartPage(startPage.toInt(), progressColor)
            }
        }
    }

    private fun sendAnalyticsLabel() {
        // A null or empty label sends no event.
        if (!analyticsLabel.isNullOrEmpty()) {
            analyticsLabel?.let(analyticsManager::sendLabel)
        }
    }

    /* Load data */
    private fun loadStories() {
        // Without a story id nothing is requested; load errors are ignored and the view keeps its
        // current state.
        arguments.storyId?.let { storyId ->
            interact(getFullscreenStoriesUseCase, storyId) {
                onSuccess {
                    applyResponse(it)
                }
                onError { it.ignoreError() }
            }
        }
    }

    private fun applyResponse(response: FullscreenStoriesResponse) {
        // The new stories must be stored before they are shown, and isLoaded must be set before
        // updateViewState, which otherwise returns at once.
        storeResponseData(response)
        viewState.showStories(stories)
        viewState.setStoriesCount(stories.size)
        updateDurations()
        applyStoryHeader(response)
        isLoaded = true

        updateViewState()
    }

    private fun storeResponseData(response: FullscreenStoriesResponse) {
        stories = response.stories
        analyticsLabel = response.analyticsLabel
        deepLink = response.deepLink
    }

    private fun updateDurations() {
        // Seconds become milliseconds, for example 15 gives 15000; a missing duration stays null.
        stories.forEach { story ->
            storyDurations.add(story.durationSeconds?.times(1000L))
        }

        viewState.setStoryDurations(storyDurations)
    }

    fun updateViewState() {
        if (!isLoaded) return

        // After a detach and reattach, playback resumes where it stopped.
        if (wasDetached) {
            wasDetached = false
            viewState.resumeStories()
        } else if (currentPosition == 0) {
            viewState.startStories()
        } else {
            viewState.showStory(currentPosition)
        }
    }

    override fun detachView(view: FullscreenStoriesView?) {
        // Set before super so the flag is already in place when the view attaches again.
        wasDetached = true
        super.detachView(view)
    }

    fun openDeepLink() {
        // URLs that pass isHttpUrl open in a webview; any other link goes to the main screen.
        deepLink?.let { deepLink ->
            if (deepLink.isHttpUrl()) {
                navigator.coreScreens.openWebview(deepLink)
            } else {
                navigator.coreScreens.openMainScreen(deepLink, false, false, false, false)
            }
        }

        // The back stack is cleared even when there is no deep link.
        navigator.clearBackStack()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        // Reaching the last page sends the label; for an empty list lastIndex is -1, so no
        // position matches.
        if (position == stories.lastIndex) {
            sendAnalyticsLabel()
        }
    }

    fun setArguments(arguments: FullScreenStoriesArgs) {
        this.arguments = arguments
    }

    override fun onDestroy() {
        // Story playback is released before the base presenter is destroyed.
        viewState.releaseStories()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        // arguments is lateinit, so this throws if setArguments has not been called first.
        arguments.toBundle()
            .also { bundle ->
                bundle.handleNotificationIntent(notificationModel, pushNotificationHelper)
                bundle.trackSource(analyticsManager)
            }
            .also {
                // A response already in the arguments skips the network; the loading state is
                // shown first, then replaced by applyResponse.
                arguments.response?.let { response ->
                    viewState.showLoading()
                    applyResponse(response)
                } ?: loadStories()
            }
    }
}
