/*
 * Sits between the presenter and any attached Google Pay payment screens. Each of the four view
 * calls wraps its arguments in a command and hands it to viewCommands before any view sees it. It
 * then calls every attached view and reports the command as applied. All four commands use
 * AddToEndSingleStrategy, so the queue keeps the latest command of each kind at its end. A screen
 * that attaches later therefore gets back its current amount, loading, content or error state.
 */
package googlepayview;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Moxy view state, in the form that moxy-compiler writes: each call is recorded as a command and
 * replayed to a view that attaches later.
 */
public class PaymentGoogleViewState extends MvpViewState<PaymentGoogleView> implements PaymentGoogleView {

    @Override
    public void showAmount(int amount) {
        ShowAmountCommand showAmountCommand = new ShowAmountCommand(amount);
        // Recording comes before the view check, so the amount is kept even while no view is
        // attached. The early return then skips only the live calls and afterApply.
        viewCommands.beforeApply(showAmountCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentGoogleView view : views) {
            view.showAmount(amount);
        }
        viewCommands.afterApply(showAmountCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentGoogleView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        // Like the other calls, this one is queued whether or not a view is attached, so the last
        // state wins on reattach.
        viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentGoogleView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showError(Bundle errorBundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentGoogleView view : views) {
            view.showError(errorBundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * The amount is captured when the call is made and is replayed unchanged to each view that
     * attaches afterwards.
     */
    public class ShowAmountCommand extends ViewCommand<PaymentGoogleView> {
        public final int amount;
        ShowAmountCommand(int amount) {
            // With AddToEndSingleStrategy, a new showAmount command replaces the earlier one in
            // the queue. For example, showAmount(100) then showAmount(250) leaves only 250 to
            // replay.
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PaymentGoogleView mvpView) {
            mvpView.showAmount(this.amount);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentGoogleView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentGoogleView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentGoogleView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentGoogleView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Loading, content and error commands are separate kinds, so the queue can hold one of each. A
     * reattached view replays them in the order they were last issued.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentGoogleView> {
        public final Bundle errorBundle;
        ShowErrorCommand(Bundle errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(PaymentGoogleView mvpView) {
            mvpView.showError(this.errorBundle);
        }
    }
}
