/*
 * Moxy view state for NavigationView: each of the three calls becomes a OneExecutionStateStrategy
 * command, queued through beforeApply, forwarded to every attached view, then released by
 * afterApply. If no view is attached the method returns before afterApply, so the navigation waits
 * in the queue and runs once when a view attaches, rather than being lost or repeated.
 */
package navigation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NavigationViewState extends MvpViewState<NavigationView> implements NavigationView {

    @Override
    public void openCardsScreen() {
        OpenCardsCommand command = new OpenCardsCommand();

        viewCommands.beforeApply(command);

        // Leaving without afterApply keeps the command pending for the next view to attach.
        if (hasNotView()) {
            return;
        }

        for (NavigationView view : views) {
            view.openCardsScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPaymentHistoryScreen() {
        OpenPaymentHistoryCommand command = new OpenPaymentHistoryCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NavigationView view : views) {
            view.openPaymentHistoryScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void goBack() {
        // A fresh command per call, so two goBack calls while detached queue two back steps.
        GoBackCommand command = new GoBackCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NavigationView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so once delivered, a reattached view is not sent to the cards screen again.
     */
    public class OpenCardsCommand extends ViewCommand<NavigationView> {

        OpenCardsCommand() {
            super("openCardsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NavigationView mvpView) {
            mvpView.openCardsScreen();
        }
    }

    public class OpenPaymentHistoryCommand extends ViewCommand<NavigationView> {

        OpenPaymentHistoryCommand() {
            super("openPaymentHistoryScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NavigationView mvpView) {
            mvpView.openPaymentHistoryScreen();
        }
    }

    public class GoBackCommand extends ViewCommand<NavigationView> {

        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NavigationView mvpView) {
            mvpView.goBack();
        }
    }
}
