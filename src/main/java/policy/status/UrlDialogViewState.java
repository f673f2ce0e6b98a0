/*
 * Moxy view state for UrlDialog. Both methods queue a one-shot command, forward it to attached
 * views and drop it after delivery. With no view attached, the command waits and runs when one
 * attaches.
 */
package policy.status;

import androidx.annotation.NonNull;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UrlDialogViewState extends MvpViewState<UrlDialog> implements UrlDialog {

    @Override
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        // Queued before the view check so that an openUrl made while detached still happens on the
        // next attach.
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) return;

        for (UrlDialog view : views) {
            view.openUrl(url);
        }

        // OneExecutionStateStrategy removes the command here, so a recreated dialog does not
        // reopen the URL.
        viewCommands.afterApply(openUrlCommand);
    }

    @Override
    public void close() {
        CloseCommand closeCommand = new CloseCommand();
        viewCommands.beforeApply(closeCommand);

        if (hasNotView()) return;

        for (UrlDialog view : views) {
            view.close();
        }

        viewCommands.afterApply(closeCommand);
    }

    public class OpenUrlCommand extends ViewCommand<UrlDialog> {

        @NonNull
        public final String url;

        OpenUrlCommand(@NonNull String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(UrlDialog mvpView) {
            mvpView.openUrl(url);
        }
    }

    public class CloseCommand extends ViewCommand<UrlDialog> {

        CloseCommand() {
            // Also one-shot, so close is not replayed to a later view.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UrlDialog mvpView) {
            mvpView.close();
        }
    }
}
