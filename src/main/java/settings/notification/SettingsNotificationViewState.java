/*
 * Stands between the presenter and the attached views of the notification settings screen. Each
 * method wraps its arguments in a command and lets the shared viewCommands queue apply the
 * command's strategy. It then calls the same method on every attached view and finally calls
 * afterApply. The queue is what a view attaching later receives. showEmail, showPhone and
 * setLlNotificationVisible keep their latest call there. The other commands are dropped once they
 * have run on a view. Each inner command class holds the call's arguments and replays them through
 * apply.
 */
package settings.notification;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of SettingsNotificationView to its views, by each command's strategy. */
public class SettingsNotificationViewState extends MvpViewState<SettingsNotificationView> implements SettingsNotificationView {

    /**
     * The command's tag is showEmail, so beforeApply removes any earlier showEmail from the queue.
     * Example: showEmail(A) then showEmail(B) while no view is attached leaves only B queued, and
     * B is what the next view shows.
     */
    @Override
    public void showEmail(String email) {
        ShowEmailCommand command = new ShowEmailCommand(email);
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and afterApply is skipped. The queued
        // command then waits and is applied when a view attaches.
        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showEmail(email);
        }

        // For an AddToEndSingle command afterApply leaves the queue as it is, so the latest e-mail
        // stays there for replay.
        viewCommands.afterApply(command);
    }

    /**
     * Follows the same order as showEmail. Only the latest phone is kept, under the tag showPhone.
     */
    @Override
    public void showPhone(String phone) {
        ShowPhoneCommand command = new ShowPhoneCommand(phone);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showPhone(phone);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest flag is kept, so a re-attached view gets the same visibility that the last
     * call set.
     */
    @Override
    public void setLlNotificationVisible(boolean isVisible) {
        SetLlNotificationVisibleCommand command = new SetLlNotificationVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.setLlNotificationVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A OneExecution command. beforeApply appends it even when an earlier one is queued.
     * afterApply removes it once the attached views have run it, so re-attaching does not open the
     * dialog again.
     */
    @Override
    public void showEmailDialog(String text) {
        ShowEmailDialogCommand command = new ShowEmailDialogCommand(text);
        viewCommands.beforeApply(command);

        // If no view is attached, the dialog request stays queued and opens on the first view that
        // attaches.
        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showEmailDialog(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once, like showEmailDialog. A call made while detached is delivered on the next attach.
     */
    @Override
    public void showPhoneInput(String text) {
        ShowPhoneInputCommand command = new ShowPhoneInputCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showPhoneInput(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This strategy does not replace by tag. Two errors sent while detached are both queued and
     * both replayed, in call order.
     */
    @Override
    public void showEmailError(String message) {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showEmailError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queue order decides replay. If showEmailDialog and then dismissDialog are sent while
     * detached, the attaching view opens the dialog and then dismisses it.
     */
    @Override
    public void dismissDialog() {
        DismissDialogCommand command = new DismissDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Open and close carry different tags, so neither replaces the other. Both are queued and
     * replayed in the order they were called.
     */
    @Override
    public void openNotificationDialog() {
        OpenNotificationDialogCommand command = new OpenNotificationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.openNotificationDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeNotificationDialog() {
        CloseNotificationDialogCommand command = new CloseNotificationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.closeNotificationDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPermissionDialog() {
        ShowPermissionDialogCommand command = new ShowPermissionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.showPermissionDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command keeps a reference to the same Bundle until it runs. A detached view receives the
     * Bundle as it stands at replay time.
     */
    @Override
    public void handlePayload(Bundle payload) {
        HandlePayloadCommand command = new HandlePayloadCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SettingsNotificationView view : views) {
            view.handlePayload(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command passes its method's name as the tag and names its strategy. apply calls the
     * same view method with the stored arguments when the queue replays it.
     */
    public class ShowEmailCommand extends ViewCommand<SettingsNotificationView> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showEmail(email);
        }
    }

    public class ShowPhoneCommand extends ViewCommand<SettingsNotificationView> {
        public final String phone;

        ShowPhoneCommand(String phone) {
            super("showPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showPhone(phone);
        }
    }

    /**
     * AddToEndSingle under the tag setLlNotificationVisible: a newer command of this kind removes
     * this one from the queue.
     */
    public class SetLlNotificationVisibleCommand extends ViewCommand<SettingsNotificationView> {
        public final boolean isVisible;

        SetLlNotificationVisibleCommand(boolean isVisible) {
            super("setLlNotificationVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.setLlNotificationVisible(isVisible);
        }
    }

    /**
     * OneExecution commands are removed from the queue once they have run on the attached views.
     */
    public class ShowEmailDialogCommand extends ViewCommand<SettingsNotificationView> {
        public final String text;

        ShowEmailDialogCommand(String text) {
            super("showEmailDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showEmailDialog(text);
        }
    }

    public class ShowPhoneInputCommand extends ViewCommand<SettingsNotificationView> {
        public final String text;

        ShowPhoneInputCommand(String text) {
            super("showPhoneInput", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showPhoneInput(text);
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<SettingsNotificationView> {
        public final String message;

        ShowEmailErrorCommand(String message) {
            super("showEmailError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showEmailError(message);
        }
    }

    /**
     * Carries no arguments. Each call makes a new command, so two calls queued while detached
     * replay twice.
     */
    public class DismissDialogCommand extends ViewCommand<SettingsNotificationView> {

        DismissDialogCommand() {
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.dismissDialog();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SettingsNotificationView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class OpenNotificationDialogCommand extends ViewCommand<SettingsNotificationView> {

        OpenNotificationDialogCommand() {
            super("openNotificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.openNotificationDialog();
        }
    }

    public class CloseNotificationDialogCommand extends ViewCommand<SettingsNotificationView> {

        CloseNotificationDialogCommand() {
            super("closeNotificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.closeNotificationDialog();
        }
    }

    public class ShowPermissionDialogCommand extends ViewCommand<SettingsNotificationView> {

        ShowPermissionDialogCommand() {
            super("showPermissionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.showPermissionDialog();
        }
    }

    /**
     * The payload field is the same Bundle object that was passed to handlePayload.
     */
    public class HandlePayloadCommand extends ViewCommand<SettingsNotificationView> {
        public final Bundle payload;

        HandlePayloadCommand(Bundle payload) {
            super("handlePayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(SettingsNotificationView mvpView) {
            mvpView.handlePayload(payload);
        }
    }
}
