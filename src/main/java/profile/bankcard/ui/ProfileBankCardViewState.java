/*
 * Queues each call that the bank card presenter makes on ProfileBankCardView as a command and
 * hands it to every attached screen. The card details use AddToEndSingleStrategy, so only the
 * latest number and logo are kept and replayed to a screen that attaches later. All other commands
 * use OneExecutionStateStrategy and leave the queue once a screen has run them. Each method works
 * in the same order: queue the command, return if no screen is attached, call the screens, then
 * let the strategy settle the queue.
 */
package profile.bankcard.ui;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of ProfileBankCardView to its views, by each command's strategy. */
public class ProfileBankCardViewState extends MvpViewState<ProfileBankCardView> implements ProfileBankCardView {

    /**
     * Calling this twice, for instance with a new number, replaces the earlier command. A
     * recreated screen then shows only the second number and logo.
     */
    @Override
    public void showCardInfo(String number, @DrawableRes int logoRes) {
        ShowCardInfoCommand command = new ShowCardInfoCommand(number, logoRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.showCardInfo(number, logoRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * If the presenter asks for confirmation while no screen is attached, the command waits and
     * the dialog opens once on attach. A second call before then queues a second dialog.
     */
    @Override
    public void showDeleteConfirmation() {
        ShowDeleteConfirmationCommand command = new ShowDeleteConfirmationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.showDeleteConfirmation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog(Bundle payload) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.showErrorDialog(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A goBack made while detached is queued rather than lost, so the screen that attaches next
     * closes itself when the queue is replayed to it.
     */
    @Override
    public void goBack() {
        GoBackCommand command = new GoBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openChat() {
        OpenChatCommand command = new OpenChatCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.openChat();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSupportChat() {
        OpenSupportChatCommand command = new OpenSupportChatCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.openSupportChat();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call queues its own command, so two toasts requested while detached both appear on
     * attach.
     */
    @Override
    public void showToast(@StringRes int textId) {
        ShowToastCommand command = new ShowToastCommand(textId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileBankCardView view : views) {
            view.showToast(textId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields are final and public so that the queued command carries the exact arguments of
     * the call. apply repeats the call with them on each screen that receives it.
     */
    public class ShowCardInfoCommand extends ViewCommand<ProfileBankCardView> {
        public final String number;
        public final @DrawableRes int logoRes;

        /**
         * The constructor is package-private, so commands are built by this view state's methods
         * and not from outside the package.
         */
        ShowCardInfoCommand(String number, @DrawableRes int logoRes) {
            super("showCardInfo", AddToEndSingleStrategy.class);
            this.number = number;
            this.logoRes = logoRes;
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.showCardInfo(number, logoRes);
        }
    }

    public class ShowDeleteConfirmationCommand extends ViewCommand<ProfileBankCardView> {

        ShowDeleteConfirmationCommand() {
            super("showDeleteConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.showDeleteConfirmation();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<ProfileBankCardView> {
        public final Bundle payload;

        ShowErrorDialogCommand(Bundle payload) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.showErrorDialog(payload);
        }
    }

    public class GoBackCommand extends ViewCommand<ProfileBankCardView> {

        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.goBack();
        }
    }

    public class OpenChatCommand extends ViewCommand<ProfileBankCardView> {

        OpenChatCommand() {
            super("openChat", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.openChat();
        }
    }

    public class OpenSupportChatCommand extends ViewCommand<ProfileBankCardView> {

        OpenSupportChatCommand() {
            super("openSupportChat", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.openSupportChat();
        }
    }

    /**
     * This is the last of the one-shot commands. apply is what the queue runs for a screen that
     * attaches after the call.
     */
    public class ShowToastCommand extends ViewCommand<ProfileBankCardView> {
        public final @StringRes int textId;

        ShowToastCommand(@StringRes int textId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.textId = textId;
        }

        @Override
        public void apply(ProfileBankCardView mvpView) {
            mvpView.showToast(textId);
        }
    }
}
