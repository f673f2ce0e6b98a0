/*
 * Forwards the fullscreen stories presenter's calls to the attached views and keeps them in the
 * shared viewCommands queue for views that attach later. The six setup calls, from showLoading to
 * setStartPage, use AddToEndSingle with the method name as tag, so the queue holds the latest of
 * each. startStories, resumeStories, showStory and releaseStories use OneExecution and leave the
 * queue once they have run. A view attaching later replays the queued commands in queue order.
 */
package storiesview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import java.util.List;
import ru.syredex.android.common.entities.FullscreenStory;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class FullscreenStoriesViewState extends MvpViewState<FullscreenStoriesView> implements FullscreenStoriesView {

    /**
     * Calling showLoading again moves its command to the end of the queue. Example: showLoading(),
     * showStories(list), showLoading() leaves the order showStories then showLoading, so a
     * re-attached view ends on loading.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued and afterApply is skipped, so it is
        // applied on the next attach.
        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list is held by reference in the command and replayed as it is.
     */
    @Override
    public void showStories(List<FullscreenStory> stories) {
        ShowStoriesCommand command = new ShowStoriesCommand(stories);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.showStories(stories);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The count and the durations list are separate commands, and each keeps only its latest call.
     */
    @Override
    public void setStoriesCount(int count) {
        SetStoriesCountCommand command = new SetStoriesCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.setStoriesCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list, including any null entries, is passed to the views unchanged; this class does not
     * read it.
     */
    @Override
    public void setStoryDurations(List<Long> durations) {
        SetStoryDurationsCommand command = new SetStoryDurationsCommand(durations);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.setStoryDurations(durations);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both colours are boxed Integers that may be null; they are stored and replayed exactly as
     * given.
     */
    @Override
    public void setHeaderColors(Integer titleColor, Integer subtitleColor) {
        SetHeaderColorsCommand command = new SetHeaderColorsCommand(titleColor, subtitleColor);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.setHeaderColors(titleColor, subtitleColor);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest start page and its colour are kept. Example: setStartPage(0, c) then
     * setStartPage(2, null) leaves page 2 with a null colour for replay.
     */
    @Override
    public void setStartPage(int startPage, Integer progressColor) {
        SetStartPageCommand command = new SetStartPageCommand(startPage, progressColor);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.setStartPage(startPage, progressColor);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once on each attached view. If no view is attached it is queued, runs on the next
     * attach and is then removed.
     */
    @Override
    public void startStories() {
        StartStoriesCommand command = new StartStoriesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.startStories();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call made while detached is queued separately, so two calls replay twice.
     */
    @Override
    public void resumeStories() {
        ResumeStoriesCommand command = new ResumeStoriesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.resumeStories();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Positions sent while detached all stay queued, since this strategy does not replace by tag.
     * They are applied once each, in order, on attach.
     */
    @Override
    public void showStory(int position) {
        ShowStoryCommand command = new ShowStoryCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.showStory(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * After releaseStories has run on the attached views, it is not replayed to a view that
     * attaches later.
     */
    @Override
    public void releaseStories() {
        ReleaseStoriesCommand command = new ReleaseStoriesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FullscreenStoriesView view : views) {
            view.releaseStories();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no arguments; on replay it only calls showLoading again.
     */
    public class ShowLoadingCommand extends ViewCommand<FullscreenStoriesView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        public final List<FullscreenStory> stories;

        ShowStoriesCommand(List<FullscreenStory> stories) {
            super("showStories", AddToEndSingleStrategy.class);
            this.stories = stories;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.showStories(stories);
        }
    }

    public class SetStoriesCountCommand extends ViewCommand<FullscreenStoriesView> {
        public final int count;

        SetStoriesCountCommand(int count) {
            super("setStoriesCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.setStoriesCount(count);
        }
    }

    public class SetStoryDurationsCommand extends ViewCommand<FullscreenStoriesView> {
        public final List<Long> durations;

        SetStoryDurationsCommand(List<Long> durations) {
            super("setStoryDurations", AddToEndSingleStrategy.class);
            this.durations = durations;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.setStoryDurations(durations);
        }
    }

    public class SetHeaderColorsCommand extends ViewCommand<FullscreenStoriesView> {
        public final Integer titleColor;
        public final Integer subtitleColor;

        SetHeaderColorsCommand(Integer titleColor, Integer subtitleColor) {
            super("setHeaderColors", AddToEndSingleStrategy.class);
            this.titleColor = titleColor;
            this.subtitleColor = subtitleColor;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.setHeaderColors(titleColor, subtitleColor);
        }
    }

    /**
     * startPage is a primitive int, while progressColor may be null.
     */
    public class SetStartPageCommand extends ViewCommand<FullscreenStoriesView> {
        public final int startPage;
        public final Integer progressColor;

        SetStartPageCommand(int startPage, Integer progressColor) {
            super("setStartPage", AddToEndSingleStrategy.class);
            this.startPage = startPage;
            this.progressColor = progressColor;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.setStartPage(startPage, progressColor);
        }
    }

    /**
     * A OneExecution command: afterApply removes it from the queue once it has been applied.
     */
    public class StartStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        StartStoriesCommand() {
            super("startStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.startStories();
        }
    }

    public class ResumeStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        ResumeStoriesCommand() {
            super("resumeStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.resumeStories();
        }
    }

    public class ShowStoryCommand extends ViewCommand<FullscreenStoriesView> {
        public final int position;

        ShowStoryCommand(int position) {
            super("showStory", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.showStory(position);
        }
    }

    public class ReleaseStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        ReleaseStoriesCommand() {
            super("releaseStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FullscreenStoriesView mvpView) {
            mvpView.releaseStories();
        }
    }
}
