/*
 * Keeps the partial tax payment screen's calls in moxy's command queue and forwards them to every
 * attached view, replaying the queue to views that attach later. Each method builds a command
 * holding its arguments, hands it to beforeApply, returns early when no view is attached,
 * otherwise calls each view, and ends with afterApply. The remaining amount, quick amount buttons,
 * minimum text and typed amount are kept at their latest value; the accepted payment amount and
 * error messages are delivered once.
 */
package partialpay;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The view state of PartialTaxPayView: what moxy-compiler would write for it. */
public class PartialTaxPayViewState extends MvpViewState<PartialTaxPayView> implements PartialTaxPayView {

    @Override
    public void setRemainingAmount(String amount) {
        SetRemainingAmountCommand command = new SetRemainingAmountCommand(amount);
        // Queued before the view check: an earlier remaining-amount command is removed and this
        // one appended, so a view attaching later sees only the newest amount.
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.setRemainingAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setQuickAmountButtons(String lowerOption, String upperOption, String fullOption) {
        // All three button labels travel in one command, so a replay restores them together rather
        // than one by one.
        SetQuickAmountButtonsCommand command = new SetQuickAmountButtonsCommand(lowerOption, upperOption, fullOption);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.setQuickAmountButtons(lowerOption, upperOption, fullOption);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setMinimumAmountText(String text) {
        SetMinimumAmountTextCommand command = new SetMinimumAmountTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.setMinimumAmountText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setAmountText(String text) {
        // Typing updates replace each other in the queue: 100 then 1000 leave only 1000 for a
        // recreated view.
        SetAmountTextCommand command = new SetAmountTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.setAmountText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPaymentAmount(long amount) {
        // A one-shot command: if no view is attached it is kept until the next attach, applied
        // there, and removed.
        SetPaymentAmountCommand command = new SetPaymentAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.setPaymentAmount(amount);
        }

        // afterApply removes the executed command, so the same amount is not passed to a view that
        // attaches afterwards.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // Two errors raised while no view is attached both stay queued and both show on attach, in
        // order.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PartialTaxPayView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class SetRemainingAmountCommand extends ViewCommand<PartialTaxPayView> {
        public final String amount;

        SetRemainingAmountCommand(String amount) {
            super("setRemainingAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.setRemainingAmount(amount);
        }
    }

    /**
     * The fields are public and final, holding the arguments that apply passes back on replay.
     */
    public class SetQuickAmountButtonsCommand extends ViewCommand<PartialTaxPayView> {
        public final String lowerOption;
        public final String upperOption;
        public final String fullOption;

        SetQuickAmountButtonsCommand(String lowerOption, String upperOption, String fullOption) {
            super("setQuickAmountButtons", AddToEndSingleStrategy.class);
            this.lowerOption = lowerOption;
            this.upperOption = upperOption;
            this.fullOption = fullOption;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.setQuickAmountButtons(lowerOption, upperOption, fullOption);
        }
    }

    public class SetMinimumAmountTextCommand extends ViewCommand<PartialTaxPayView> {
        public final String text;

        SetMinimumAmountTextCommand(String text) {
            super("setMinimumAmountText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.setMinimumAmountText(text);
        }
    }

    public class SetAmountTextCommand extends ViewCommand<PartialTaxPayView> {
        public final String text;

        SetAmountTextCommand(String text) {
            super("setAmountText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.setAmountText(text);
        }
    }

    public class SetPaymentAmountCommand extends ViewCommand<PartialTaxPayView> {
        public final long amount;

        SetPaymentAmountCommand(long amount) {
            // The tag names the view method; the strategy class decides how long the command stays
            // queued.
            super("setPaymentAmount", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.setPaymentAmount(amount);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PartialTaxPayView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // OneExecutionStateStrategy keeps an error from being replayed once it has been shown.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PartialTaxPayView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }
}
