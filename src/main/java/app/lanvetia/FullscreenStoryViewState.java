/*
 * Keeps the stories screen's commands in Moxy's queue. showStory uses AddToEndSingleStrategy, so
 * only the latest story is kept and shown again to a view that attaches or returns. openUrl,
 * openDeeplink and showContent use OneExecutionStateStrategy and run once before being dropped.
 * Each method queues its command with beforeApply, returns early when no view is attached, and
 * otherwise calls every attached view and then afterApply.
 */
package app.lanvetia;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import ru.syredex.android.common.entities.FullscreenStory;
import ru.syredex.android.common.network.response.Content;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class FullscreenStoryViewState extends MvpViewState<FullscreenStoryView> implements FullscreenStoryView {

    @Override
    public void showStory(FullscreenStory story) {
        ShowStoryCommand command = new ShowStoryCommand(story);
        // Queued before the view check so that a call made while detached is not lost.
        viewCommands.beforeApply(command);

        // With no view, afterApply is not reached; the stored command runs when a view attaches.
        if (hasNotView()) return;

        for (FullscreenStoryView view : views) {
            view.showStory(story);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoryView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openDeeplink(String deeplink) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoryView view : views) {
            view.openDeeplink(deeplink);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent(Content content) {
        ShowContentCommand command = new ShowContentCommand(content);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoryView view : views) {
            view.showContent(content);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Showing story A and then story B leaves only B's command, so a reattached view opens on B
     * rather than replaying both.
     */
    public class ShowStoryCommand extends ViewCommand<FullscreenStoryView> {
        public final FullscreenStory story;

        ShowStoryCommand(FullscreenStory story) {
            super("showStory", AddToEndSingleStrategy.class);
            this.story = story;
        }

        @Override
        public void apply(FullscreenStoryView mvpView) {
            mvpView.showStory(story);
        }
    }

    /**
     * One-off, so a view recreated after the page opened does not open the same URL a second time.
     */
    public class OpenUrlCommand extends ViewCommand<FullscreenStoryView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(FullscreenStoryView mvpView) {
            mvpView.openUrl(url);
        }
    }

    public class OpenDeeplinkCommand extends ViewCommand<FullscreenStoryView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(FullscreenStoryView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    /**
     * Content is shown once per call; unlike the story, it is not restored to a view that attaches
     * after it ran.
     */
    public class ShowContentCommand extends ViewCommand<FullscreenStoryView> {
        public final Content content;

        ShowContentCommand(Content content) {
            super("showContent", OneExecutionStateStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(FullscreenStoryView mvpView) {
            mvpView.showContent(content);
        }
    }
}
