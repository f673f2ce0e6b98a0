/*
 * Stands between the registration presenter and its screens. Each view method wraps its arguments
 * in a command, records it in viewCommands, calls the same method on every attached view, and then
 * tells viewCommands the command was applied. In moxy the command's strategy decides what stays
 * recorded: AddToEndSingleStrategy keeps only the newest command of a tag, and
 * OneExecutionStateStrategy drops a command once a view has had it. When no view is attached the
 * method returns right after recording, and moxy replays what is recorded through each command's
 * apply when a view attaches.
 */
package sydavan.registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The view state of SydavanRegistrationView: what moxy-compiler would write for it. */
public class SydavanRegistrationViewState extends MvpViewState<SydavanRegistrationView> implements SydavanRegistrationView {

    @Override
    public void fillFields(String name, String surname, String phone, String email) {
        FillFieldsCommand command = new FillFieldsCommand(name, surname, phone, email);
        // Recording comes before the view check, so a call made while no screen is attached is
        // kept for the next attach instead of being lost.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays pending. For example, fillFields
        // called while the screen is detached fills the form once it attaches.
        if (hasNotView()) {
            return;
        }

        // With two attached views, both are filled, and afterApply runs once for the command after
        // the loop.
        for (SydavanRegistrationView view : views) {
            view.fillFields(name, surname, phone, email);
        }

        // For fillFields, afterApply keeps the command, so a view attaching later is filled again
        // with these values.
        viewCommands.afterApply(command);
    }

    @Override
    public void showNameError(String error) {
        ShowNameErrorCommand command = new ShowNameErrorCommand(error);
        // This command is one-shot. With a view attached it is shown now and then removed by
        // afterApply; with none it waits for the next attach and is removed after that delivery.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showNameError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSurnameError(String error) {
        ShowSurnameErrorCommand command = new ShowSurnameErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showSurnameError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneError(String error) {
        ShowPhoneErrorCommand command = new ShowPhoneErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showPhoneError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailError(String error) {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showEmailError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        // Two setLoading calls in a row leave one recorded command: setLoading(true) followed by
        // setLoading(false) keeps only false for replay.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.setLoading(loading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String error) {
        ShowMessageCommand command = new ShowMessageCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showMessage(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirmationDialog() {
        // The dialog command carries no data. Because it is delivered once and then dropped,
        // reattaching the screen does not open the dialog a second time.
        ShowConfirmationDialogCommand command = new ShowConfirmationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showConfirmationDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLinkDialog(String link) {
        ShowLinkDialogCommand command = new ShowLinkDialogCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.showLinkDialog(link);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // As with the other one-shot calls, a keyboard hide requested while detached runs at the
        // next attach and is then dropped.
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SydavanRegistrationView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the four values so the form can be filled again from the recorded command, long after
     * the call that made it.
     */
    public class FillFieldsCommand extends ViewCommand<SydavanRegistrationView> {
        public final String name;
        public final String surname;
        public final String phone;
        public final String email;

        FillFieldsCommand(String name, String surname, String phone, String email) {
            // The first argument is the tag by which AddToEndSingleStrategy finds older fillFields
            // commands to replace. fillFields(A) then fillFields(B) while detached replays only B.
            super("fillFields", AddToEndSingleStrategy.class);
            this.name = name;
            this.surname = surname;
            this.phone = phone;
            this.email = email;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.fillFields(name, surname, phone, email);
        }
    }

    public class ShowNameErrorCommand extends ViewCommand<SydavanRegistrationView> {
        public final String error;

        ShowNameErrorCommand(String error) {
            // With OneExecutionStateStrategy the tag merges nothing, so two name errors in a row
            // are both recorded and delivered in order.
            super("showNameError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showNameError(error);
        }
    }

    public class ShowSurnameErrorCommand extends ViewCommand<SydavanRegistrationView> {
        public final String error;

        ShowSurnameErrorCommand(String error) {
            super("showSurnameError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showSurnameError(error);
        }
    }

    public class ShowPhoneErrorCommand extends ViewCommand<SydavanRegistrationView> {
        public final String error;

        ShowPhoneErrorCommand(String error) {
            super("showPhoneError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showPhoneError(error);
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<SydavanRegistrationView> {
        public final String error;

        ShowEmailErrorCommand(String error) {
            super("showEmailError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showEmailError(error);
        }
    }

    public class SetLoadingCommand extends ViewCommand<SydavanRegistrationView> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.setLoading(loading);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SydavanRegistrationView> {
        public final String error;

        ShowMessageCommand(String error) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showMessage(error);
        }
    }

    public class ShowConfirmationDialogCommand extends ViewCommand<SydavanRegistrationView> {
        ShowConfirmationDialogCommand() {
            super("showConfirmationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showConfirmationDialog();
        }
    }

    /**
     * Keeps the link only until the command has been delivered once.
     */
    public class ShowLinkDialogCommand extends ViewCommand<SydavanRegistrationView> {
        public final String link;

        ShowLinkDialogCommand(String link) {
            super("showLinkDialog", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.showLinkDialog(link);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SydavanRegistrationView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SydavanRegistrationView mvpView) {
            mvpView.hideKeyboard();
        }
    }
}
