/*
 * Records the CheckStsView calls as commands and forwards them to attached views, so a view that
 * attaches or returns later replays what the presenter last asked for. All four commands use
 * AddToEndSingleStrategy. The queue therefore holds at most one command per method, ordered by
 * when each method was last called.
 */
package app.ui.stscheck;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** The commands of CheckStsView, kept and replayed to views that attach later. */
public class CheckStsViewState extends MvpViewState<CheckStsView> implements CheckStsView {

    @Override
    public void showStsInfo(String grz, String date) {
        ShowStsInfoCommand command = new ShowStsInfoCommand(grz, date);
        // The command is queued before the view check, so the plate and date are kept until a view
        // attaches. A second call replaces the first.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CheckStsView view : views) {
            view.showStsInfo(grz, date);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand command = new ShowConfirmDialogCommand();
        // The two confirm-dialog commands have different tags, so neither replaces the other. Both
        // stay queued and replay in the order they were last called.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CheckStsView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirmDialogWithDefaults() {
        ShowConfirmDialogWithDefaultsCommand command = new ShowConfirmDialogWithDefaultsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CheckStsView view : views) {
            view.showConfirmDialogWithDefaults();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The interface gives showContent an empty default, but this override still queues and
     * forwards it. An attached view that overrides the default receives the call, and a later view
     * gets it on replay.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CheckStsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowStsInfoCommand extends ViewCommand<CheckStsView> {
        public final String grz;
        public final String date;

        ShowStsInfoCommand(String grz, String date) {
            super("showStsInfo", AddToEndSingleStrategy.class);
            this.grz = grz;
            this.date = date;
        }

        @Override
        public void apply(CheckStsView view) {
            view.showStsInfo(grz, date);
        }
    }

    public class ShowConfirmDialogCommand extends ViewCommand<CheckStsView> {

        ShowConfirmDialogCommand() {
            super("showConfirmDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckStsView view) {
            view.showConfirmDialog();
        }
    }

    public class ShowConfirmDialogWithDefaultsCommand extends ViewCommand<CheckStsView> {

        ShowConfirmDialogWithDefaultsCommand() {
            super("showConfirmDialogWithDefaults", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckStsView view) {
            view.showConfirmDialogWithDefaults();
        }
    }

    public class ShowContentCommand extends ViewCommand<CheckStsView> {

        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckStsView view) {
            view.showContent();
        }
    }
}
