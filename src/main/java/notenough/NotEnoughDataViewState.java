/*
 * Keeps a Moxy command queue for the missing-data dialog and passes each call on to every attached
 * view. Each method wraps its arguments in a command, lets the command's strategy place it in the
 * queue with beforeApply, returns early when no view is attached, calls the same method on each
 * view, and then calls afterApply. The texts and the send button use AddToEndSingleStrategy, so
 * only the latest command of each kind stays queued. The keyboard, loading, error, success and
 * close calls use OneExecutionStateStrategy, so each is removed from the queue once a view has run
 * it.
 */
package notenough;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each call so that a view attaching later is brought to the same state: the texts and
 * the send button's state are replayed, the other calls are delivered once.
 */
public class NotEnoughDataViewState extends MvpViewState<NotEnoughDataView> implements NotEnoughDataView {

    /**
     * After showTexts(1, 2) and then showTexts(3, 4), only the (3, 4) command stays queued, so a
     * view that attaches later sets its texts once, with the newest ids.
     */
    @Override
    public void showTexts(int titleResId, int descriptionResId) {
        ShowTextsCommand command = new ShowTextsCommand(titleResId, descriptionResId);
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept for the next view.
        viewCommands.beforeApply(command);

        // With no view, afterApply is skipped and the command stays queued; for the one-execution
        // commands below, this keeps them waiting until a view has run them.
        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.showTexts(titleResId, descriptionResId);
        }

        // For AddToEndSingleStrategy, afterApply leaves the command in the queue, so the texts are
        // applied again to any view that attaches later.
        viewCommands.afterApply(command);
    }

    /**
     * Only the last enabled value is kept, so a re-attached view gets the button's current state
     * and not a sequence of toggles.
     */
    @Override
    public void setSendButtonEnabled(boolean enabled) {
        SetSendButtonEnabledCommand command = new SetSendButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.setSendButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showKeyboard() {
        // One-execution commands queued while detached are delivered in order: showKeyboard
        // followed by hideKeyboard reaches the next view as both calls, in that order, and then
        // both are removed.
        ShowKeyboardCommand command = new ShowKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * An error raised while the dialog has no view is shown once, on the next attach, and is not
     * shown again on later attaches.
     */
    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotEnoughDataView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * On replay, apply repeats the call with the ids stored when the command was made.
     */
    public class ShowTextsCommand extends ViewCommand<NotEnoughDataView> {
        public final int titleResId;
        public final int descriptionResId;

        ShowTextsCommand(int titleResId, int descriptionResId) {
            super("showTexts", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.showTexts(titleResId, descriptionResId);
        }
    }

    public class SetSendButtonEnabledCommand extends ViewCommand<NotEnoughDataView> {
        public final boolean enabled;

        SetSendButtonEnabledCommand(boolean enabled) {
            super("setSendButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.setSendButtonEnabled(enabled);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<NotEnoughDataView> {
        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<NotEnoughDataView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<NotEnoughDataView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<NotEnoughDataView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<NotEnoughDataView> {
        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class CloseCommand extends ViewCommand<NotEnoughDataView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotEnoughDataView mvpView) {
            mvpView.close();
        }
    }
}
