/*
 * Shows one fullscreen story page and forwards its events to FullscreenStoryPresenter. It binds
 * the name, close icon, title, text, center image and optional action button, and passes clicks,
 * URL results and lifecycle calls to the presenter. The presenter calls back through showStory,
 * showContent, openUrl and openDeeplink. A touch area sends a pause result on press and a resume
 * result on release or cancel. A release within CLICK_THRESHOLD_MS counts as a tap: it skips
 * forward on the right half of the screen and goes back on the left half. These signals leave the
 * fragment as fragment results with empty bundles.
 */
package app.lanvetia

import base.BaseMvpFragment
import dialogs.InfoDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.ui.binding.FragmentFullscreenStoryBinding
import app.util.ColorParser
import app.util.UrlLauncher
import app.util.setImageTint
import app.util.setTintColor
import ui.TextAndImageBinder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.Content
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.lanvetia.pager.FullscreenStoryPresenter

/**
 * Argument keys filled by Factory.create; the whole arguments bundle is handed to the presenter,
 * which reads them.
 */
private const val ARGUMENT_FULLSCREEN_STORY = "argument_fullscreen_story"
private const val ARGUMENT_FULLSCREEN_POSITION = "argument_fullscreen_position"
/**
 * Fragment result keys; a listener must register with these exact strings to receive pause,
 * resume, back and skip signals.
 */
private const val EVENT_PAUSE_STORY = "pause_story"
private const val EVENT_RESUME_STORY = "resume_story"
private const val EVENT_REVERSE_STORY = "reverse_story"
private const val EVENT_SKIP_STORY = "skip_story"

/**
 * Longest press, in ms, that still counts as a tap. A 300 ms press navigates; an 800 ms press only
 * pauses and resumes.
 */
private const val CLICK_THRESHOLD_MS = 500L

class FullscreenStoryFragment : BaseMvpFragment<FragmentFullscreenStoryBinding>(), FullscreenStoryView {

    companion object Factory {

        /**
         * The story goes into the bundle through bundleOf, so its type must be one bundleOf
         * accepts.
         */
        fun create(story: FullscreenStory, position: Int) = FullscreenStoryFragment().apply {
            arguments = bundleOf(
                ARGUMENT_FULLSCREEN_STORY to story,
                ARGUMENT_FULLSCREEN_POSITION to position
            )
        }
    }

    /**
     * Created in onCreate; until then openUrl does nothing because of the safe call.
     */
    private var urlOpener: UrlLauncher? = null

    /**
     * Set on ACTION_DOWN and compared against the release time in isQuickTap.
     */
    private var pressStartTime: Long = 0
    private var lastEventTime: Long = 0

    /**
     * The presenter gets the fragment arguments, or Bundle.EMPTY when none were set, so
     * setArguments always receives a non-null bundle.
     */
    private val presenter: FullscreenStoryPresenter by moxyPresenter {
        App.appComponent.fullscreenStory.also { it.setArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Display width in pixels divided by two, computed once on first touch. With width 1080, this
     * gives 540.
     */
    private val halfWidth by lazy {
        resources.displayMetrics.widthPixels / 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback routes every activity result back to the presenter through
        // onResultReceived.
        urlOpener = UrlLauncher(this, { onResultReceived(it) })
    }

    /**
     * The presenter is notified before the touch listener is attached to binding.touchArea.
     */
    override fun onViewReady() {
        presenter.onViewReady()

        setupTouchListener()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The result itself is ignored; the presenter is only told that the URL flow returned.
     */
    private fun onResultReceived(result: ActivityResult) {
        presenter.onUrlResult()
    }

    override fun openUrl(url: String) {
        urlOpener?.open(requireContext(), url)
    }

    /**
     * Starts the deeplink screen and then finishes the host activity. When the fragment has no
     * activity, both steps are skipped.
     */
    override fun openDeeplink(deeplink: String) {
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, deeplink)) }

        activity?.finish()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFullscreenStoryBinding.inflate(inflater, container, false)

    override fun showStory(story: FullscreenStory) {
        with(binding) {
            TextAndImageBinder.bindText(view = tvStoryName, spec = story.name)
            bindImage(story)
            TextAndImageBinder.bindText(view = tvTitle, spec = story.title)
            TextAndImageBinder.bindText(view = tvText, spec = story.text)
            // Posted to the main looper so loading starts after this binding pass. loadCenterImage
            // then waits for pre-draw to read a measured width.
            Handler(Looper.getMainLooper()).post {
                loadCenterImage(this, story)
            }
            bindActionButton(btnAction, story.button)
        }
    }

    override fun showContent(content: Content) {
       // Shown on parentFragmentManager with no tag.
       InfoDialog.newInstance(
            title = content.title,
            message = content.message,
            buttonText = content.buttonText,
            showIcon = true
        ).show(parentFragmentManager, null)
    }

    /**
     * A null button hides the view. A button without an action stays visible but not clickable.
     * Colors are applied only when ColorParser returns a value.
     */
    private fun bindActionButton(button: Button, actionButton: WidgetButton?) {
        if (actionButton != null) {
            button.text = actionButton.title.text
            ColorParser.parse(actionButton.title.color)?.let { button.setTextColor(it) }
            ColorParser.parse(actionButton.backgroundColor)?.let { button.setTintColor(it) }

            val action = actionButton.action
            if (action != null) {
                button.isClickable = true
                button.setOnClickListener {
                    onActionClick(actionButton, action, it)
                }
            } else {
                button.isClickable = false
            }

            button.isVisible = true
        } else {
            button.isVisible = false
        }
    }

    private fun onActionClick(actionButton: WidgetButton, action: String, view: View) {
        // The button URL is reported before the action string is handled.
        presenter.onButtonClick(url = actionButton.url)
        presenter.handleAction(action)
    }

    private fun bindImage(story: FullscreenStory) {
        with(binding.ivClose) {
            // Only hideClose == true hides the icon; null or false shows it. The tint and click
            // listener are set only in the visible case.
            isVisible = if (story.hideClose != true) {
                ColorParser.parse(story.closeColor)?.let { setImageTint(it) }
                setOnClickListener {
                    onImageClick(it)
                }
                true
            } else {
                false
            }
        }
    }

    private fun onImageClick(view: View) {
        presenter.onCloseClick()
    }

    /**
     * doOnPreDraw runs once, just before the next draw, when the width is measured. A width of 0
     * skips loading, and a height of 0 is passed to loadImage.
     */
    private fun loadCenterImage(binding: FragmentFullscreenStoryBinding, story: FullscreenStory) = with(binding.ivCenter) {
        doOnPreDraw {
            val width = measuredWidth
            if (width != 0) {
                TextAndImageBinder.loadImage(this, story.imageUrl, width, 0, true)
            }
        }
    }

    private fun setupTouchListener() {
        // Returning true consumes every event, which keeps the ACTION_UP events coming to this
        // listener; performClick keeps the click path for accessibility.
        binding.touchArea.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressStartTime = SystemClock.elapsedRealtime()
                    sendPauseStory()
                }
                MotionEvent.ACTION_UP -> {
                    sendResumeStory()
                    handleTouchUp(motionEvent)
                    view.performClick()
                }
                // A cancelled gesture resumes the story but never navigates.
                MotionEvent.ACTION_CANCEL -> sendResumeStory()
            }
            true
        }
    }

    private fun handleTouchUp(motionEvent: MotionEvent) {
        if (isQuickTap()) {
            if (isRightSide(motionEvent)) {
                sendSkipStory()
            } else {
                sendReverseStory()
            }
        }
    }

    /**
     * The release time is compared with pressStartTime. A press at 10000 and a release at 10350
     * give 350, which is under 500, so it counts as a tap.
     */
    private fun isQuickTap() =
        SystemClock.elapsedRealtime().also { lastEventTime = it } - pressStartTime < CLICK_THRESHOLD_MS

    /**
     * The comparison is strict, so x equal to halfWidth counts as the left side. With half 540, x
     * = 540 sends reverse.
     */
    private fun isRightSide(motionEvent: MotionEvent) = motionEvent.x > halfWidth

    /**
     * Each result goes to this fragment's parent FragmentManager under its key.
     */
    private fun sendPauseStory() {
        setFragmentResult(EVENT_PAUSE_STORY, Bundle.EMPTY)
    }

    private fun sendResumeStory() {
        setFragmentResult(EVENT_RESUME_STORY, Bundle.EMPTY)
    }

    private fun sendReverseStory() {
        setFragmentResult(EVENT_REVERSE_STORY, Bundle.EMPTY)
    }

    private fun sendSkipStory() {
        setFragmentResult(EVENT_SKIP_STORY, Bundle.EMPTY)
    }
}
