/*
 * Sits between the presenter and PaymentStatusView: each call becomes a command that is queued,
 * run on every attached view and kept for views that attach later. Both commands use
 * AddToEndSingleStrategy, so the queue holds at most the latest showPayment and the latest
 * showStatus.
 */
package paymentstatus;

import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Moxy's view state of PaymentStatusView: each call is kept by its strategy and replayed to views that attach later. */
public class PaymentStatusViewState extends MvpViewState<PaymentStatusView> implements PaymentStatusView {

    @Override
    public void showPayment(PaymentArgs args) {
        ShowPaymentCommand command = new ShowPaymentCommand(args);
        viewCommands.beforeApply(command);

        // With no view attached the command stays only in the queue, and the next view to attach
        // gets it.
        if (hasNotView()) {
            return;
        }

        for (PaymentStatusView view : views) {
            view.showPayment(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showStatus(int statusRes) {
        ShowStatusCommand command = new ShowStatusCommand(statusRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentStatusView view : views) {
            view.showStatus(statusRes);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPaymentCommand extends ViewCommand<PaymentStatusView> {
        public final PaymentArgs args;

        ShowPaymentCommand(PaymentArgs args) {
            // The string is the command's tag; the strategy class tells Moxy how the queue keeps
            // it.
            super("showPayment", AddToEndSingleStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentStatusView mvpView) {
            mvpView.showPayment(args);
        }
    }

    public class ShowStatusCommand extends ViewCommand<PaymentStatusView> {
        public final int statusRes;

        ShowStatusCommand(int statusRes) {
            // Same strategy as showPayment, so a newer status replaces the older one in the queue.
            super("showStatus", AddToEndSingleStrategy.class);
            this.statusRes = statusRes;
        }

        @Override
        public void apply(PaymentStatusView mvpView) {
            mvpView.showStatus(statusRes);
        }
    }
}
