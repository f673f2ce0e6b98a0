/*
 * Forwards each call of ProfileBottomAddingView to every attached view and keeps it as a command
 * for views that attach later. setFeatureDisabled is kept as state, only its latest value;
 * sendResult is an event, kept only until it has been applied once, then dropped.
 */
package addingui;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of ProfileBottomAddingView to its views, by each command's strategy. */
public class ProfileBottomAddingViewState extends MvpViewState<ProfileBottomAddingView> implements ProfileBottomAddingView {

    @Override
    public void setFeatureDisabled(boolean isDisabled) {
        SetFeatureDisabledCommand command = new SetFeatureDisabledCommand(isDisabled);
        // Queued before the view check, so a call made while no view is attached is applied when
        // one attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBottomAddingView view : views) {
            view.setFeatureDisabled(isDisabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void sendResult(Bundle result) {
        SendResultCommand command = new SendResultCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBottomAddingView view : views) {
            view.sendResult(result);
        }

        // For sendResult this drops the command now that the views have it, so a recreated view
        // does not get the same result twice.
        viewCommands.afterApply(command);
    }

    public class SetFeatureDisabledCommand extends ViewCommand<ProfileBottomAddingView> {
        public final boolean isDisabled;

        SetFeatureDisabledCommand(boolean isDisabled) {
            // AddToEndSingle: disabling then enabling leaves only the enabled command to replay.
            super("setFeatureDisabled", AddToEndSingleStrategy.class);
            this.isDisabled = isDisabled;
        }

        @Override
        public void apply(ProfileBottomAddingView mvpView) {
            mvpView.setFeatureDisabled(isDisabled);
        }
    }

    public class SendResultCommand extends ViewCommand<ProfileBottomAddingView> {
        public final Bundle result;

        SendResultCommand(Bundle result) {
            super("sendResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(ProfileBottomAddingView mvpView) {
            mvpView.sendResult(result);
        }
    }
}
