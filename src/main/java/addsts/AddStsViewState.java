/*
 * Records each call of AddStsView as a command and forwards it to every attached view, so that a
 * view that attaches later gets the screen's state replayed. Each method builds its command, hands
 * it to viewCommands.beforeApply, stops if no view is attached, otherwise calls each view and then
 * afterApply. The strategy named in each command's constructor decides what the queue keeps:
 * AddToEndSingle keeps the latest of each kind as state, OneExecution keeps an event only until it
 * has been applied once.
 */
package addsts;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of AddStsView, kept and replayed to views that attach later. */
public class AddStsViewState extends MvpViewState<AddStsView> implements AddStsView {

    /**
     * Setting the title to "A" and then "B" leaves only the "B" command queued, so a view that
     * attaches later sets its title once, to "B".
     */
    @Override
    public void setScreenTitle(String title) {
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        // The command is queued before the view check, so a call made while no view is attached
        // still reaches the next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setScreenTitle(title);
        }

        // Runs after every attached view has the call; for AddToEndSingle it leaves the command
        // queued as state.
        viewCommands.afterApply(command);
    }

    /**
     * Only the newest icon is kept for replay, in the same way as the title.
     */
    @Override
    public void setNavigationIcon(int iconRes) {
        SetNavigationIconCommand command = new SetNavigationIconCommand(iconRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setNavigationIcon(iconRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setRegistrationMode(boolean isRegistration) {
        SetRegistrationModeCommand command = new SetRegistrationModeCommand(isRegistration);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setRegistrationMode(isRegistration);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest plate string replaces the last one in the queue; an earlier one is never
     * replayed.
     */
    @Override
    public void setVehicleNumber(String vehicleNumber) {
        SetVehicleNumberCommand command = new SetVehicleNumberCommand(vehicleNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setVehicleNumber(vehicleNumber);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress are separate command classes, so neither replaces the
        // other: after show, hide, show the queue holds hide then show, and a view attaching later
        // ends with progress shown.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Appending the new hide after removing any earlier one puts it last in the queue, so
        // replay ends with progress hidden until showProgress is called again.
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInvalidStsError() {
        ShowInvalidStsErrorCommand command = new ShowInvalidStsErrorCommand();
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps this OneExecution command queued, so a view attaching
        // later shows the error once; once applied it is dropped and no later view sees it.
        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showInvalidStsError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message, boolean isRegisterMode) {
        // Two errors raised while no view is attached are both queued, and an attaching view shows
        // them in the order they came.
        ShowErrorCommand command = new ShowErrorCommand(message, isRegisterMode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showError(message, isRegisterMode);
        }

        // The command is dropped only after the loop, so every view in views gets the error before
        // it goes.
        viewCommands.afterApply(command);
    }

    @Override
    public void showStsHint() {
        ShowStsHintCommand command = new ShowStsHintCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showStsHint();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSkipStsDialog() {
        // The skip question is an event, not state: a view recreated after showing it does not ask
        // again.
        ShowSkipStsDialogCommand command = new ShowSkipStsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showSkipStsDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBanners(List<Object> banners) {
        // The command holds the list object the caller passed, so a replay hands that same list to
        // the view.
        ShowBannersCommand command = new ShowBannersCommand(banners);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showBanners(banners);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideBanners() {
        // Like progress, the banners' two commands are kept apart and the later call ends last in
        // the queue: after show then hide, replay shows the banners and then hides them.
        HideBannersCommand command = new HideBannersCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.hideBanners();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTransportAdded(boolean isFirstTransport, long transportId) {
        // Both values are kept in the command, so a view attaching after the call still learns
        // which car was added and whether it was the first.
        ShowTransportAddedCommand command = new ShowTransportAddedCommand(isFirstTransport, transportId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.showTransportAdded(isFirstTransport, transportId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCarCheck(long transportId, boolean requestNotifications) {
        // Queued once: if no view is attached, the car check opens when one attaches, and not
        // again on a later attach.
        OpenCarCheckCommand command = new OpenCarCheckCommand(transportId, requestNotifications);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.openCarCheck(transportId, requestNotifications);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSuccessResult() {
        // setSuccessResult, finishFlow and close are one-off events; called in that order while no
        // view is attached, they are replayed in that order to the next view.
        SetSuccessResultCommand command = new SetSuccessResultCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.setSuccessResult();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddStsView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag passed to super is the view method's name; the strategy class passed with it decides
     * how the queue treats this command.
     */
    public class SetScreenTitleCommand extends ViewCommand<AddStsView> {
        /**
         * Holds the call's argument so that apply can repeat the call on a view that attaches
         * later.
         */
        public final String title;

        SetScreenTitleCommand(String title) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddStsView view) {
            view.setScreenTitle(title);
        }
    }

    public class SetNavigationIconCommand extends ViewCommand<AddStsView> {
        public final int iconRes;

        SetNavigationIconCommand(int iconRes) {
            super("setNavigationIcon", AddToEndSingleStrategy.class);
            this.iconRes = iconRes;
        }

        @Override
        public void apply(AddStsView view) {
            view.setNavigationIcon(iconRes);
        }
    }

    public class SetRegistrationModeCommand extends ViewCommand<AddStsView> {
        public final boolean isRegistration;

        SetRegistrationModeCommand(boolean isRegistration) {
            super("setRegistrationMode", AddToEndSingleStrategy.class);
            this.isRegistration = isRegistration;
        }

        @Override
        public void apply(AddStsView view) {
            view.setRegistrationMode(isRegistration);
        }
    }

    public class SetVehicleNumberCommand extends ViewCommand<AddStsView> {
        public final String vehicleNumber;

        SetVehicleNumberCommand(String vehicleNumber) {
            super("setVehicleNumber", AddToEndSingleStrategy.class);
            this.vehicleNumber = vehicleNumber;
        }

        @Override
        public void apply(AddStsView view) {
            view.setVehicleNumber(vehicleNumber);
        }
    }

    /**
     * Carries no data: AddToEndSingle matches on the command's class, so a new showProgress
     * replaces an earlier one.
     */
    public class ShowProgressCommand extends ViewCommand<AddStsView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<AddStsView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.hideProgress();
        }
    }

    public class ShowInvalidStsErrorCommand extends ViewCommand<AddStsView> {

        ShowInvalidStsErrorCommand() {
            super("showInvalidStsError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.showInvalidStsError();
        }
    }

    public class ShowErrorCommand extends ViewCommand<AddStsView> {
        /**
         * Both fields are final, so a replayed error shows exactly the message and mode of the
         * call that made the command.
         */
        public final String message;
        public final boolean isRegisterMode;

        ShowErrorCommand(String message, boolean isRegisterMode) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.isRegisterMode = isRegisterMode;
        }

        @Override
        public void apply(AddStsView view) {
            view.showError(message, isRegisterMode);
        }
    }

    public class ShowStsHintCommand extends ViewCommand<AddStsView> {

        ShowStsHintCommand() {
            super("showStsHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.showStsHint();
        }
    }

    public class ShowSkipStsDialogCommand extends ViewCommand<AddStsView> {

        ShowSkipStsDialogCommand() {
            super("showSkipStsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.showSkipStsDialog();
        }
    }

    /**
     * Kept as state: only the newest banners command survives in the queue.
     */
    public class ShowBannersCommand extends ViewCommand<AddStsView> {
        public final List<Object> banners;

        ShowBannersCommand(List<Object> banners) {
            super("showBanners", AddToEndSingleStrategy.class);
            this.banners = banners;
        }

        @Override
        public void apply(AddStsView view) {
            view.showBanners(banners);
        }
    }

    public class HideBannersCommand extends ViewCommand<AddStsView> {

        HideBannersCommand() {
            super("hideBanners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.hideBanners();
        }
    }

    public class ShowTransportAddedCommand extends ViewCommand<AddStsView> {
        public final boolean isFirstTransport;
        public final long transportId;

        ShowTransportAddedCommand(boolean isFirstTransport, long transportId) {
            super("showTransportAdded", OneExecutionStateStrategy.class);
            this.isFirstTransport = isFirstTransport;
            this.transportId = transportId;
        }

        @Override
        public void apply(AddStsView view) {
            view.showTransportAdded(isFirstTransport, transportId);
        }
    }

    public class OpenCarCheckCommand extends ViewCommand<AddStsView> {
        public final long transportId;
        /**
         * Whether the check should first ask for notifications; the caller's choice is fixed when
         * the command is made.
         */
        public final boolean requestNotifications;

        OpenCarCheckCommand(long transportId, boolean requestNotifications) {
            super("openCarCheck", OneExecutionStateStrategy.class);
            this.transportId = transportId;
            this.requestNotifications = requestNotifications;
        }

        @Override
        public void apply(AddStsView view) {
            view.openCarCheck(transportId, requestNotifications);
        }
    }

    public class SetSuccessResultCommand extends ViewCommand<AddStsView> {

        SetSuccessResultCommand() {
            super("setSuccessResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.setSuccessResult();
        }
    }

    public class FinishFlowCommand extends ViewCommand<AddStsView> {

        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.finishFlow();
        }
    }

    /**
     * apply is what replays a queued close on a view that attaches after the call.
     */
    public class CloseCommand extends ViewCommand<AddStsView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddStsView view) {
            view.close();
        }
    }
}
