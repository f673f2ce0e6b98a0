package ru.syredex.android.main;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues the main activity's commands for a view that attaches later; each runs once.
 */
public class MainActivityViewState extends MvpViewState<MainActivityView> implements MainActivityView {

    @Override
    public void showMainScreen(Bundle args) {
        ShowMainScreenCommand command = new ShowMainScreenCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainActivityView view : views) {
            view.showMainScreen(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateMainScreen(Bundle args) {
        UpdateMainScreenCommand command = new UpdateMainScreenCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainActivityView view : views) {
            view.updateMainScreen(args);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMainScreenCommand extends ViewCommand<MainActivityView> {
        public final Bundle args;

        ShowMainScreenCommand(Bundle args) {
            super("showMainScreen", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MainActivityView mvpView) {
            mvpView.showMainScreen(args);
        }
    }

    public class UpdateMainScreenCommand extends ViewCommand<MainActivityView> {
        public final Bundle args;

        UpdateMainScreenCommand(Bundle args) {
            super("updateMainScreen", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MainActivityView mvpView) {
            mvpView.updateMainScreen(args);
        }
    }
}
