/*
 * showScript becomes a OneExecution command. It is queued while no page view is attached, runs on
 * every attached view, and is then removed, so a re-attaching view does not run the same script
 * twice.
 */
package views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class ActionHandlerViewState extends MvpViewState<ActionHandlerView> implements ActionHandlerView {

    @Override
    public void showScript(String script) {
        ShowScriptCommand command = new ShowScriptCommand(script);
        viewCommands.beforeApply(command);

        // With no view attached, the script waits in the queue and runs when one attaches.
        if (hasNotView()) return;

        for (ActionHandlerView view : views) {
            view.showScript(script);
        }

        viewCommands.afterApply(command);
    }

    public class ShowScriptCommand extends ViewCommand<ActionHandlerView> {
        public final String script;

        ShowScriptCommand(String script) {
            // Each call is a separate command added at the end of the queue, so several pending
            // scripts run in call order.
            super("showScript", OneExecutionStateStrategy.class);
            this.script = script;
        }

        @Override
        public void apply(ActionHandlerView mvpView) {
            mvpView.showScript(script);
        }
    }
}
