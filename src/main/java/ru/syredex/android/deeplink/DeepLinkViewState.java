/*
 * Records startScreens as a one-time command and passes it to each attached view; with no view
 * attached, the command stays queued for the next view that attaches.
 */
package ru.syredex.android.deeplink;

import android.content.Intent;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The view state of the deep link entry: the screens to start, kept for a view that attaches later. */
public class DeepLinkViewState extends MvpViewState<DeepLinkView> implements DeepLinkView {

    @Override
    public void startScreens(List<Intent> intents) {
        StartScreensCommand command = new StartScreensCommand(intents);
        // Queued first, so a view that attaches later still receives it.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeepLinkView view : views) {
            view.startScreens(intents);
        }

        // Under OneExecutionStateStrategy this drops the command once the views have run it, so a
        // reattached view does not start the screens again.
        viewCommands.afterApply(command);
    }

    public class StartScreensCommand extends ViewCommand<DeepLinkView> {
        public final List<Intent> intents;

        StartScreensCommand(List<Intent> intents) {
            super("startScreens", OneExecutionStateStrategy.class);
            this.intents = intents;
        }

        @Override
        public void apply(DeepLinkView view) {
            view.startScreens(intents);
        }
    }
}
