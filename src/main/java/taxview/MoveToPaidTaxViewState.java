/*
 * Passes each MoveToPaidTaxView call on to every attached dialog and records it as a Moxy view
 * command, so a dialog that is recreated or attaches later is brought up to date from the command
 * queue. Each method builds its command, hands it to viewCommands.beforeApply, calls the views,
 * then calls afterApply. With no view attached it stops after beforeApply. The nested command
 * classes hold each call's arguments and replay them through apply.
 */
package taxview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.Error;

/** Keeps the tax shown for a dialog that attaches later; loading, the outcome and closing are delivered once. */
public class MoveToPaidTaxViewState extends MvpViewState<MoveToPaidTaxView> implements MoveToPaidTaxView {

    /**
     * The tax info uses AddToEndSingleStrategy, so the queue keeps only the latest showTaxInfo
     * command. For example, calling it for 500 and then 700 kopecks leaves one command, which
     * replays 700 to a newly attached dialog.
     */
    @Override
    public void showTaxInfo(long accruedAmount, String accruedAmountExplanation, String description, String confirmButtonText) {
        ShowTaxInfoCommand command = new ShowTaxInfoCommand(accruedAmount, accruedAmountExplanation, description, confirmButtonText);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches. This is how a one-time call such as onSuccess or showError, made while no
        // dialog is shown, still reaches the dialog.
        if (hasNotView()) {
            return;
        }

        for (MoveToPaidTaxView view : views) {
            view.showTaxInfo(accruedAmount, accruedAmountExplanation, description, confirmButtonText);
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

        for (MoveToPaidTaxView view : views) {
            view.showLoading();
        }

        // Under OneExecutionStateStrategy, afterApply drops the command once the views have had
        // it, so a dialog attached later won't show loading again. The same holds for onSuccess,
        // showError and close.
        viewCommands.afterApply(command);
    }

    @Override
    public void onSuccess() {
        OnSuccessCommand command = new OnSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MoveToPaidTaxView view : views) {
            view.onSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Error error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MoveToPaidTaxView view : views) {
            view.showError(error);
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

        for (MoveToPaidTaxView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The public fields are the arguments captured at the call, and apply replays them unchanged
     * on each dialog that attaches while the command is queued.
     */
    public class ShowTaxInfoCommand extends ViewCommand<MoveToPaidTaxView> {
        public final long accruedAmount;
        public final String accruedAmountExplanation;
        public final String description;
        public final String confirmButtonText;

        ShowTaxInfoCommand(long accruedAmount, String accruedAmountExplanation, String description, String confirmButtonText) {
            super("showTaxInfo", AddToEndSingleStrategy.class);
            this.accruedAmount = accruedAmount;
            this.accruedAmountExplanation = accruedAmountExplanation;
            this.description = description;
            this.confirmButtonText = confirmButtonText;
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.showTaxInfo(accruedAmount, accruedAmountExplanation, description, confirmButtonText);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<MoveToPaidTaxView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.showLoading();
        }
    }

    public class OnSuccessCommand extends ViewCommand<MoveToPaidTaxView> {
        OnSuccessCommand() {
            super("onSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.onSuccess();
        }
    }

    /**
     * The error object stays referenced here until it is delivered, for as long as no dialog is
     * attached.
     */
    public class ShowErrorCommand extends ViewCommand<MoveToPaidTaxView> {
        public final Error error;

        ShowErrorCommand(Error error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.showError(error);
        }
    }

    public class CloseCommand extends ViewCommand<MoveToPaidTaxView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MoveToPaidTaxView mvpView) {
            mvpView.close();
        }
    }
}
