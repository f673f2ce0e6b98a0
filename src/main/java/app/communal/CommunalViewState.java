/*
 * Each CommunalView call becomes a command that viewCommands queues before the call reaches any
 * attached view, so a call made with no screen attached still reaches the next one. showInfoDialog
 * runs once and then leaves the queue; showFieldErrors keeps only its latest flags.
 */
package app.communal;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of CommunalView, kept and replayed to views that attach later. */
public class CommunalViewState extends MvpViewState<CommunalView> implements CommunalView {

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        // Returning early skips afterApply, so the command stays queued until a view attaches.
        if (hasNotView()) return;

        for (CommunalView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFieldErrors(boolean isStreetError, boolean isBuildingError, boolean isFlatError) {
        // Example: (true, false, false) then (false, false, true) with no view attached leaves one
        // command, so the attaching view marks only the flat field.
        ShowFieldErrorsCommand command = new ShowFieldErrorsCommand(isStreetError, isBuildingError, isFlatError);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CommunalView view : views) {
            view.showFieldErrors(isStreetError, isBuildingError, isFlatError);
        }

        viewCommands.afterApply(command);
    }

    public class ShowInfoDialogCommand extends ViewCommand<CommunalView> {

        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CommunalView view) {
            view.showInfoDialog();
        }
    }

    public class ShowFieldErrorsCommand extends ViewCommand<CommunalView> {
        public final boolean isStreetError;
        public final boolean isBuildingError;
        public final boolean isFlatError;

        ShowFieldErrorsCommand(boolean isStreetError, boolean isBuildingError, boolean isFlatError) {
            super("showFieldErrors", AddToEndSingleStrategy.class);
            this.isStreetError = isStreetError;
            this.isBuildingError = isBuildingError;
            this.isFlatError = isFlatError;
        }

        @Override
        public void apply(CommunalView view) {
            view.showFieldErrors(isStreetError, isBuildingError, isFlatError);
        }
    }
}
