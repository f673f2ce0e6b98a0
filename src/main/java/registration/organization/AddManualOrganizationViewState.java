/*
 * Relays the manual organization screen's calls from its presenter to its views and keeps a queue
 * of them for views that attach later. Each method builds a command, passes it to beforeApply and
 * returns early when no view is attached. Otherwise it calls every attached view and then passes
 * the command to afterApply. The strategy in each command's constructor matches the one on the
 * interface method. It decides whether the queue keeps only the latest call of that kind or drops
 * it after one run.
 */
package registration.organization;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of AddManualOrganizationView, kept and replayed to views that attach later. */
public class AddManualOrganizationViewState extends MvpViewState<AddManualOrganizationView> implements AddManualOrganizationView {

    @Override
    public void setTextValue(String name) {
        // beforeApply comes before the view check so that a name set while no view is attached is
        // still queued. Under AddToEndSingleStrategy, setTextValue("A") then setTextValue("B")
        // leaves one command holding B.
        SetTextValueCommand command = new SetTextValueCommand(name);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the one-shot commands wait in the queue until a view
        // attaches.
        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.setTextValue(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setKppVisible(boolean visible) {
        SetKppVisibleCommand command = new SetKppVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.setKppVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOptionsMenu() {
        // The menu command is one-shot: once opened, the menu is not reopened when a view attaches
        // later.
        ShowOptionsMenuCommand command = new ShowOptionsMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.showOptionsMenu();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        // Only the latest enabled state is kept, so a view attaching after setButtonEnabled(false)
        // and then setButtonEnabled(true) gets only true.
        SetButtonEnabledCommand command = new SetButtonEnabledCommand(isEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.setButtonEnabled(isEnabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openNextStep() {
        // openNextStep and closeScreen are one-shot. Navigation issued while no view is attached
        // happens once on the next attach and is not repeated after that.
        OpenNextStepCommand command = new OpenNextStepCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.openNextStep();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        // ShowDialogCommand and HideDialogCommand are separate classes, so the queue can hold one
        // of each and replay follows their order. After showDialog then hideDialog, a new view
        // ends with the dialog hidden.
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideDialog() {
        HideDialogCommand command = new HideDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handlePayload(Bundle payload) {
        // The payload is one-shot: once a view has handled it, afterApply removes it from the
        // queue.
        HandlePayloadCommand command = new HandlePayloadCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddManualOrganizationView view : views) {
            view.handlePayload(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the call's arguments in final fields and replays them through
     * apply. Its name and strategy go to ViewCommand.
     */
    public class SetTextValueCommand extends ViewCommand<AddManualOrganizationView> {
        public final String name;

        SetTextValueCommand(String name) {
            super("setTextValue", AddToEndSingleStrategy.class);
            this.name = name;
        }

        /**
         * This is invoked when the queue is replayed to an attaching view, with the name kept from
         * the original call.
         */
        @Override
        public void apply(AddManualOrganizationView view) {
            view.setTextValue(name);
        }
    }

    public class SetKppVisibleCommand extends ViewCommand<AddManualOrganizationView> {
        public final boolean visible;

        SetKppVisibleCommand(boolean visible) {
            super("setKppVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.setKppVisible(visible);
        }
    }

    public class ShowOptionsMenuCommand extends ViewCommand<AddManualOrganizationView> {

        ShowOptionsMenuCommand() {
            // This must match the interface's OneExecutionStateStrategy, or the menu would reopen
            // on every attach.
            super("showOptionsMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.showOptionsMenu();
        }
    }

    public class SetButtonEnabledCommand extends ViewCommand<AddManualOrganizationView> {
        public final boolean isEnabled;

        SetButtonEnabledCommand(boolean isEnabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.setButtonEnabled(isEnabled);
        }
    }

    public class OpenNextStepCommand extends ViewCommand<AddManualOrganizationView> {

        OpenNextStepCommand() {
            super("openNextStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.openNextStep();
        }
    }

    public class CloseScreenCommand extends ViewCommand<AddManualOrganizationView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.closeScreen();
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddManualOrganizationView> {

        ShowDialogCommand() {
            super("showDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.showDialog();
        }
    }

    public class HideDialogCommand extends ViewCommand<AddManualOrganizationView> {

        HideDialogCommand() {
            super("hideDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.hideDialog();
        }
    }

    public class HandlePayloadCommand extends ViewCommand<AddManualOrganizationView> {
        public final Bundle payload;

        HandlePayloadCommand(Bundle payload) {
            super("handlePayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(AddManualOrganizationView view) {
            view.handlePayload(payload);
        }
    }
}
