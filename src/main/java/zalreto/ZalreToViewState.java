/*
 * Each view method wraps its call in a Moxy command, queues it in viewCommands, applies it to
 * every attached view and then lets the command's strategy decide whether it stays queued. A view
 * that attaches later is replayed whatever is still queued. With AddToEndSingleStrategy only the
 * latest setLoading is kept, so a returning view gets the current loading state. With
 * OneExecutionStateStrategy, close, showMessage and notifyDismissed are dropped once applied, so
 * none of them runs twice.
 */
package zalreto;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of ZalreToView to its views, by each command's strategy. */
public class ZalreToViewState extends MvpViewState<ZalreToView> implements ZalreToView {

    @Override
    public void setLoading(boolean isLoading) {
        SetLoadingCommand command = new SetLoadingCommand(isLoading);
        // The command is queued before the views are checked, so it is kept for replay even when
        // no view is attached.
        viewCommands.beforeApply(command);

        // With no view attached, the command waits in the queue and afterApply is skipped, so even
        // a one-time command stays queued until a view attaches.
        if (hasNotView()) return;

        for (ZalreToView view : views) {
            view.setLoading(isLoading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ZalreToView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ZalreToView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyDismissed() {
        NotifyDismissedCommand command = new NotifyDismissedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ZalreToView view : views) {
            view.notifyDismissed();
        }

        viewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<ZalreToView> {
        public final boolean isLoading;

        SetLoadingCommand(boolean isLoading) {
            // AddToEndSingleStrategy matches commands by this tag, so a new setLoading replaces
            // any queued command with the same tag.
            super("setLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(ZalreToView mvpView) {
            mvpView.setLoading(isLoading);
        }
    }

    public class CloseCommand extends ViewCommand<ZalreToView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZalreToView mvpView) {
            mvpView.close();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ZalreToView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ZalreToView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class NotifyDismissedCommand extends ViewCommand<ZalreToView> {

        NotifyDismissedCommand() {
            super("notifyDismissed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZalreToView mvpView) {
            mvpView.notifyDismissed();
        }
    }
}
