/*
 * Records each showMessage call as a Moxy command, passes it to every attached view, and keeps it
 * so that views which attach later are shown the same message.
 */
package orderinfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class OrderInfoPaidViewState extends MvpViewState<OrderInfoPaidView> implements OrderInfoPaidView {

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and is applied when a view attaches.
        if (hasNotView()) return;

        for (OrderInfoPaidView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<OrderInfoPaidView> {
        public final String message;

        ShowMessageCommand(String message) {
            // AddToEndSingleStrategy keeps only the newest message: after showMessage("a") and
            // then showMessage("b"), a view that attaches later is shown only "b".
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderInfoPaidView mvpView) {
            mvpView.showMessage(message);
        }
    }
}
