/*
 * Moxy view state for PaymentInfoView. The presenter calls these methods. Each one wraps its call
 * in a command, records it in viewCommands by the command's strategy, passes it to every attached
 * view, and then lets the strategy finish in afterApply. Commands recorded while no view is
 * attached wait in the queue and are applied when a view attaches.
 */
package app.payment.fragment;

import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of PaymentInfoView: each call is kept by its strategy and replayed to views that attach later. */
public class PaymentInfoViewState extends MvpViewState<PaymentInfoView> implements PaymentInfoView {

    @Override
    public void bindPaymentArgs(PaymentArgs args) {
        BindPaymentArgsCommand command = new BindPaymentArgsCommand(args);
        // The command is recorded before the hasNotView check, so a call with no view is still
        // queued. The early return then skips afterApply, which is the step that removes a
        // one-time command, so that command waits for a view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentInfoView view : views) {
            view.bindPaymentArgs(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCloseButton() {
        ShowCloseButtonCommand command = new ShowCloseButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentInfoView view : views) {
            view.showCloseButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startCalculation() {
        StartCalculationCommand command = new StartCalculationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentInfoView view : views) {
            view.startCalculation();
        }

        viewCommands.afterApply(command);
    }

    public class BindPaymentArgsCommand extends ViewCommand<PaymentInfoView> {
        public final PaymentArgs args;

        BindPaymentArgsCommand(PaymentArgs args) {
            // AddToEndSingleStrategy keeps only the newest command of this kind. If args A and
            // then B are bound before a view attaches, only B is applied, and a view that attaches
            // again gets B once more.
            super("bindPaymentArgs", AddToEndSingleStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentInfoView mvpView) {
            mvpView.bindPaymentArgs(args);
        }
    }

    public class ShowCloseButtonCommand extends ViewCommand<PaymentInfoView> {

        ShowCloseButtonCommand() {
            // The command stays queued after it runs, so every view that attaches later also shows
            // the close button.
            super("showCloseButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentInfoView mvpView) {
            mvpView.showCloseButton();
        }
    }

    public class StartCalculationCommand extends ViewCommand<PaymentInfoView> {

        StartCalculationCommand() {
            // OneExecutionStateStrategy: startCalculation called with no view runs once on the
            // next attach and is then removed, so a later reattach does not start the calculation
            // again.
            super("startCalculation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentInfoView mvpView) {
            mvpView.startCalculation();
        }
    }
}
