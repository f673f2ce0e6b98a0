/*
 * Buffers presenter calls for the policy info screen: each call becomes a command, enters the
 * queue, is forwarded to every attached view, and is then settled by its strategy. The close and
 * open calls use the one-execution strategy, so each runs on a view once and is then dropped,
 * waiting in the queue while no view is attached. The two show-action calls use the
 * add-to-end-single strategy, so the latest of each stays queued and is replayed to any view that
 * attaches later.
 */
package app.policy.info;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PolicyInfoViewState extends MvpViewState<PolicyInfoView> implements PolicyInfoView {

    @Override
    public void closeWithInvalidatePolicyResult(String policyId) {
        CloseWithInvalidatePolicyResultCommand command = new CloseWithInvalidatePolicyResultCommand(policyId);
        // The command is queued before the view check, so a close requested with no view attached
        // still runs when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.closeWithInvalidatePolicyResult(policyId);

        // Removes this one-execution command now that the attached views have run it; calling
        // closeWithInvalidatePolicyResult twice with no view attached queues two commands, and
        // both run on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void openNotificationsSettingsScreen(String title) {
        OpenNotificationsSettingsCommand command = new OpenNotificationsSettingsCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.openNotificationsSettingsScreen(title);

        viewCommands.afterApply(command);
    }

    @Override
    public void openIncorrectPolicyInfoDialog(List policyErrors) {
        OpenIncorrectPolicyInfoDialogCommand command = new OpenIncorrectPolicyInfoDialogCommand(policyErrors);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.openIncorrectPolicyInfoDialog(policyErrors);

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.close();

        viewCommands.afterApply(command);
    }

    @Override
    public void showIncorrectPolicyInfoAction() {
        ShowIncorrectPolicyInfoActionCommand command = new ShowIncorrectPolicyInfoActionCommand();
        // Under add-to-end-single, any earlier queued command tagged showIncorrectPolicyInfoAction
        // is removed first, so repeated calls leave a single entry.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.showIncorrectPolicyInfoAction();

        // afterApply keeps this command queued, so a view that attaches later is shown the action
        // again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showOpenNotificationSettingsAction() {
        ShowOpenNotificationSettingsActionCommand command = new ShowOpenNotificationSettingsActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PolicyInfoView view : views)
            view.showOpenNotificationSettingsAction();

        // Same as the other action: the newest command stays in the queue after being applied.
        viewCommands.afterApply(command);
    }


    public class CloseWithInvalidatePolicyResultCommand extends ViewCommand<PolicyInfoView> {
        public final String policyId;

        CloseWithInvalidatePolicyResultCommand(String policyId) {
            // The tag names this command in the queue; the one-execution strategy does not use it
            // to merge commands.
            super("closeWithInvalidatePolicyResult", OneExecutionStateStrategy.class);
            this.policyId = policyId;
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.closeWithInvalidatePolicyResult(policyId);
        }
    }

    public class OpenNotificationsSettingsCommand extends ViewCommand<PolicyInfoView> {
        public final String title;

        OpenNotificationsSettingsCommand(String title) {
            super("openNotificationsSettingsScreen", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.openNotificationsSettingsScreen(title);
        }
    }

    public class OpenIncorrectPolicyInfoDialogCommand extends ViewCommand<PolicyInfoView> {
        /**
         * Holds the list reference itself, so changes made to that list before a replay are what
         * the view receives.
         */
        public final List policyErrors;

        OpenIncorrectPolicyInfoDialogCommand(List policyErrors) {
            super("openIncorrectPolicyInfoDialog", OneExecutionStateStrategy.class);
            this.policyErrors = policyErrors;
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.openIncorrectPolicyInfoDialog(policyErrors);
        }
    }

    public class CloseCommand extends ViewCommand<PolicyInfoView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.close();
        }
    }

    public class ShowIncorrectPolicyInfoActionCommand extends ViewCommand<PolicyInfoView> {
        ShowIncorrectPolicyInfoActionCommand() {
            // add-to-end-single matches on this tag when removing an older copy; it must differ
            // from the other action's tag, or one action's command would replace the other's.
            super("showIncorrectPolicyInfoAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.showIncorrectPolicyInfoAction();
        }
    }

    public class ShowOpenNotificationSettingsActionCommand extends ViewCommand<PolicyInfoView> {
        ShowOpenNotificationSettingsActionCommand() {
            super("showOpenNotificationSettingsAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PolicyInfoView mvpView) {
            mvpView.showOpenNotificationSettingsAction();
        }
    }
}
