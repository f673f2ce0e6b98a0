/*
 * Moxy view state for ScreensView: each call is wrapped in a OneExecutionStateStrategy command,
 * passed to beforeApply, forwarded to every attached view and then passed to afterApply. With no
 * view attached the call returns early, leaving the command queued to run once on the next attach.
 */
package screens;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreensViewState extends MvpViewState<ScreensView> implements ScreensView {

    @Override
    public void openScreens(List screens) {
        // The list is stored by reference, so it is replayed as it stands when the queued command
        // finally runs.
        ScreensViewState.ShowScreensCommand command = new ScreensViewState.ShowScreensCommand(screens);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ScreensView view : views) {
            view.openScreens(screens);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showScreenContent() {
        ScreensViewState.ShowScreenContentCommand command = new ScreensViewState.ShowScreenContentCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ScreensView view : views) {
            view.showScreenContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishIt() {
        // Finishing is one-shot: queued while detached, delivered once, then dropped so a
        // reattached view is not finished again.
        FinishCommand command = new FinishCommand();

        viewCommands.beforeApply(command);

        // Skipping afterApply here is what keeps the finish pending until a view exists.
        if (hasNotView()) {
            return;
        }

        for (ScreensView view : views) {
            view.finishIt();
        }

        viewCommands.afterApply(command);
    }

    public class ShowScreensCommand extends ViewCommand<ScreensView> {

        public final List screens;

        ShowScreensCommand(List screens) {
            super("openScreens", OneExecutionStateStrategy.class);

            this.screens = screens;
        }

        @Override
        public void apply(ScreensView mvpView) {
            mvpView.openScreens(screens);
        }
    }

    public class FinishCommand extends ViewCommand<ScreensView> {

        FinishCommand() {
            super("finishIt", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreensView mvpView) {
            mvpView.finishIt();
        }
    }

    public class ShowScreenContentCommand extends ViewCommand<ScreensView> {

        ShowScreenContentCommand() {
            super("showScreenContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreensView mvpView) {
            mvpView.showScreenContent();
        }
    }
}
