/*
 * Moxy view state for ContactFormView. Each method wraps its arguments in a command, queues it
 * with beforeApply, forwards the call to every attached view, then calls afterApply. The field
 * states (submit button, e-mail and phone messages, placeholder) use add-to-end-single, so the
 * latest of each kind stays queued and is replayed to a view that attaches later. Filling the
 * fields, closing, the info dialog and messages use one-execution: they stay queued only until a
 * view has received them, so none is shown twice.
 */
package contact;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of ContactFormView, kept and replayed to views that attach later. */
public class ContactFormViewState extends MvpViewState<ContactFormView> implements ContactFormView {

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Add-to-end-single removes an earlier command of the same kind when this one is queued.
        // After true then false, only false is replayed.
        SetSubmitEnabledCommand command = new SetSubmitEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and reaches the next view that attaches.
        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.setSubmitEnabled(enabled);
        }

        // For add-to-end-single, afterApply keeps the command, so a later view still gets the
        // current state.
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailError(int messageRes, boolean error) {
        // The e-mail message replaces only an earlier e-mail command. Phone messages are a
        // separate command kind, so both stay.
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(messageRes, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.showEmailError(messageRes, error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneError(int messageRes, boolean error) {
        ShowPhoneErrorCommand command = new ShowPhoneErrorCommand(messageRes, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.showPhoneError(messageRes, error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void fillFields(String email, String phone) {
        // One-execution: the command is kept only until delivered. Fields are not refilled over
        // what the user typed when a view attaches again.
        FillFieldsCommand command = new FillFieldsCommand(email, phone);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.fillFields(email, phone);
        }

        // Here afterApply drops the command, since a view has received it.
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // Queued while no view is attached, then delivered once to the next view.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPlaceholder() {
        // The placeholder stays queued after delivery, so a view attaching later shows it too.
        ShowPlaceholderCommand command = new ShowPlaceholderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.showPlaceholder();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // The message is passed on as given, including null.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ContactFormView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The stored value is what a replay delivers, even if the form's data changed since.
     */
    public class SetSubmitEnabledCommand extends ViewCommand<ContactFormView> {
        public final boolean enabled;

        SetSubmitEnabledCommand(boolean enabled) {
            super("setSubmitEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ContactFormView view) {
            view.setSubmitEnabled(enabled);
        }
    }

    /**
     * Both values are stored, so a replay shows the same message with the same error or hint
     * style.
     */
    public class ShowEmailErrorCommand extends ViewCommand<ContactFormView> {
        public final int messageRes;
        public final boolean error;

        ShowEmailErrorCommand(int messageRes, boolean error) {
            super("showEmailError", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
            this.error = error;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showEmailError(messageRes, error);
        }
    }

    public class ShowPhoneErrorCommand extends ViewCommand<ContactFormView> {
        public final int messageRes;
        public final boolean error;

        ShowPhoneErrorCommand(int messageRes, boolean error) {
            super("showPhoneError", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
            this.error = error;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showPhoneError(messageRes, error);
        }
    }

    /**
     * Delivered at most once; the stored values are the ones known when the call was made.
     */
    public class FillFieldsCommand extends ViewCommand<ContactFormView> {
        public final String email;
        public final String phone;

        FillFieldsCommand(String email, String phone) {
            super("fillFields", OneExecutionStateStrategy.class);
            this.email = email;
            this.phone = phone;
        }

        @Override
        public void apply(ContactFormView view) {
            view.fillFields(email, phone);
        }
    }

    public class CloseScreenCommand extends ViewCommand<ContactFormView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.closeScreen();
        }
    }

    public class ShowPlaceholderCommand extends ViewCommand<ContactFormView> {

        ShowPlaceholderCommand() {
            super("showPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.showPlaceholder();
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<ContactFormView> {

        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.showInfoDialog();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ContactFormView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showMessage(message);
        }
    }
}
