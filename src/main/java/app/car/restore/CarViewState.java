/*
 * Stands between a presenter and any attached CarView, turning each call into a command object,
 * queueing it, then forwarding it to every attached view. All four calls use the one-execution
 * strategy, so a command stays queued only until it has run once on a view. If no view is
 * attached, the command waits in the queue, runs when a view attaches, and is then dropped.
 */
package app.car.restore;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CarViewState extends MvpViewState<CarView> implements CarView {

    @Override
    public void showRestoredCar(String statusCar) {
        ShowRestoredCarCommand command = new ShowRestoredCarCommand(statusCar);
        // beforeApply lets the strategy place the command in the queue before any view sees it, so
        // it is not lost when no view is attached.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued and runs once a view
        // attaches.
        if (hasNotView())
            return;

        for (CarView view : views)
            view.showRestoredCar(statusCar);

        // For the one-execution strategy this removes the command again, so a view attached later
        // does not receive it a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CarView view : views)
            view.close();

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CarView view : views)
            view.setTitle(title);

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CarView view : views)
            view.showError();

        viewCommands.afterApply(command);
    }

    public class ShowRestoredCarCommand extends ViewCommand<CarView> {
        public final String statusCar;

        ShowRestoredCarCommand(String statusCar) {
            // The tag only labels the command; one-execution does not merge by it, so two calls
            // made with no view attached both run on attach.
            super("showRestoredCar", OneExecutionStateStrategy.class);
            this.statusCar = statusCar;
        }

        @Override
        public void apply(CarView mvpView) {
            mvpView.showRestoredCar(statusCar);
        }
    }

    public class CloseCommand extends ViewCommand<CarView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarView mvpView) {
            mvpView.close();
        }
    }

    public class SetTitleCommand extends ViewCommand<CarView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CarView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowErrorCommand extends ViewCommand<CarView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarView mvpView) {
            mvpView.showError();
        }
    }
}
