/*
 * Sits between the presenter and PartialFineInfoView: each call becomes a command that its
 * strategy queues, and the call is then forwarded to every attached view. When no view is
 * attached, the call only changes the queue, and a view receives that queue when it attaches
 * later. Fine info, payment types, errors and loading each keep only their latest command. The
 * error dialog is delivered once and then dropped.
 */
package app.ui.finedetails;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.payment.PaymentTypesModel;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class PartialFineInfoViewState extends MvpViewState<PartialFineInfoView> implements PartialFineInfoView {

    @Override
    public void showFineInfo(Fine fine) {
        ShowFineInfoCommand command = new ShowFineInfoCommand(fine);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached. Under AddToEndSingleStrategy an earlier showFineInfo command is removed and
        // this one is appended.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a command that its strategy would drop after
        // delivery stays queued until a view attaches.
        if (hasNotView()) return;

        for (PartialFineInfoView view : views) {
            view.showFineInfo(fine);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentTypes(PaymentTypesModel.PaymentTypes paymentTypes, boolean isFssp, long amount) {
        // isFssp and amount are stored in the command so that a reattached view gets the same
        // values. A second call replaces the first in the queue.
        ShowPaymentTypesCommand command = new ShowPaymentTypesCommand(paymentTypes, isFssp, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PartialFineInfoView view : views) {
            view.showPaymentTypes(paymentTypes, isFssp, amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message, Integer errorCode, boolean payError) {
        // errorCode may be null and is kept as given. A later showError replaces this command, but
        // showFineInfo and showLoading commands stay in the queue alongside it.
        ShowErrorCommand command = new ShowErrorCommand(message, errorCode, payError);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PartialFineInfoView view : views) {
            view.showError(message, errorCode, payError);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading and fine info use different tags, so both stay queued and their order decides
        // what a replay ends on. For example, the calls showFineInfo, showLoading, showFineInfo
        // leave the queue as showLoading then showFineInfo.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PartialFineInfoView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog(int message) {
        // Under OneExecutionStateStrategy the dialog reaches the attached views once and
        // afterApply then removes it, so a view that reattaches later does not show it again.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PartialFineInfoView view : views) {
            view.showErrorDialog(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowFineInfoCommand extends ViewCommand<PartialFineInfoView> {
        public final Fine fine;

        ShowFineInfoCommand(Fine fine) {
            super("showFineInfo", AddToEndSingleStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showFineInfo(fine);
        }
    }

    public class ShowPaymentTypesCommand extends ViewCommand<PartialFineInfoView> {
        public final PaymentTypesModel.PaymentTypes paymentTypes;
        public final boolean isFssp;
        public final long amount;

        ShowPaymentTypesCommand(PaymentTypesModel.PaymentTypes paymentTypes, boolean isFssp, long amount) {
            super("showPaymentTypes", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
            this.isFssp = isFssp;
            this.amount = amount;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showPaymentTypes(paymentTypes, isFssp, amount);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PartialFineInfoView> {
        public final String message;
        public final Integer errorCode;
        public final boolean payError;

        ShowErrorCommand(String message, Integer errorCode, boolean payError) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
            this.errorCode = errorCode;
            this.payError = payError;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showError(message, errorCode, payError);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PartialFineInfoView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<PartialFineInfoView> {
        public final int message;

        ShowErrorDialogCommand(int message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PartialFineInfoView mvpView) {
            mvpView.showErrorDialog(message);
        }
    }
}
