/*
 * Moxy view state for InvalidatePolicyView. close() wraps the call in a CloseCommand, queues it,
 * passes it to each attached view, and then reports it as applied.
 */
package dialog.invalidatepolicy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records the close call so that a dialog attaching later still closes; it is delivered once.
 */
public class InvalidatePolicyViewState extends MvpViewState<InvalidatePolicyView> implements InvalidatePolicyView {

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        // The command is queued before the check for views, so it is kept even when no view is
        // attached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvalidatePolicyView view : views) {
            view.close();
        }

        // Under the one-execution strategy, afterApply drops the command once the attached views
        // have run it.
        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<InvalidatePolicyView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InvalidatePolicyView mvpView) {
            mvpView.close();
        }
    }
}
