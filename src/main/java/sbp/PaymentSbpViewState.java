/*
 * Puts the SBP payment screen's commands between the presenter and whichever views are attached.
 * Each method wraps its call and arguments in a command from the inner classes, queues it with
 * viewCommands.beforeApply, hands it to every attached view, and then calls afterApply. Commands
 * with AddToEndSingleStrategy stay queued so that a later view gets them again. Commands with
 * OneExecutionStateStrategy stay queued only until they have run once. While no view is attached,
 * each call waits in the queue and runs when a view attaches.
 */
package sbp;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import payment.sbp.ui.PaymentSbpView;
import ru.syredex.android.prepay.entity.SbpPaymentData;

/**
 * Moxy view state, in the form that moxy-compiler writes: each call is recorded as a command and
 * replayed to a view that attaches later.
 */
public class PaymentSbpViewState extends MvpViewState<PaymentSbpView> implements PaymentSbpView {

    /**
     * Under AddToEndSingleStrategy, a hideLoading command already in the queue is dropped and this
     * one is added at the end, so a view that attaches later hides its loader exactly once.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        // The queue has to be updated before the check for views, because a call made while no
        // view is attached would otherwise be lost instead of waiting to be replayed.
        viewCommands.beforeApply(hideLoadingCommand);
        // With no view attached the method returns before afterApply, so even a one-execution
        // command stays queued until a view takes it.
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.hideLoading();
        }
        // afterApply runs only after every view has been called; this is where one-execution
        // commands leave the queue, while AddToEndSingle ones stay.
        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void showErrorDialog(Bundle payload) {
        // The Bundle is held by reference inside the command until it is delivered. Because the
        // command runs once, a view that attaches after the dialog was shown does not get it
        // again.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(payload);
        viewCommands.beforeApply(showErrorDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.showErrorDialog(payload);
        }
        viewCommands.afterApply(showErrorDialogCommand);
    }

    /**
     * Suppose setAmount("100") and then setAmount("200") are called with no view attached. Only
     * the "200" command is left queued, so the view that attaches calls setAmount("200") once.
     */
    @Override
    public void setAmount(String amount) {
        SetAmountCommand setAmountCommand = new SetAmountCommand(amount);
        viewCommands.beforeApply(setAmountCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.setAmount(amount);
        }
        viewCommands.afterApply(setAmountCommand);
    }

    /**
     * The latest visibility replaces any earlier one in the queue, so each newly attached view is
     * brought to the current state.
     */
    @Override
    public void setBankGroupVisible(boolean isVisible) {
        SetBankGroupVisibleCommand setBankGroupVisibleCommand = new SetBankGroupVisibleCommand(isVisible);
        viewCommands.beforeApply(setBankGroupVisibleCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.setBankGroupVisible(isVisible);
        }
        viewCommands.afterApply(setBankGroupVisibleCommand);
    }

    /**
     * This command stays queued, so setupListeners runs again on every view instance that
     * attaches, not just the first one.
     */
    @Override
    public void setupListeners() {
        SetupListenersCommand setupListenersCommand = new SetupListenersCommand();
        viewCommands.beforeApply(setupListenersCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.setupListeners();
        }
        viewCommands.afterApply(setupListenersCommand);
    }

    /**
     * The payment data is delivered once; a view recreated after delivery does not receive it
     * again from this queue.
     */
    @Override
    public void showSbpPayment(SbpPaymentData sbpPaymentData) {
        ShowSbpPaymentCommand showSbpPaymentCommand = new ShowSbpPaymentCommand(sbpPaymentData);
        viewCommands.beforeApply(showSbpPaymentCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.showSbpPayment(sbpPaymentData);
        }
        viewCommands.afterApply(showSbpPaymentCommand);
    }

    /**
     * Runs once; the bank selector is not reopened when a new view attaches after it has been
     * shown.
     */
    @Override
    public void showBankSelector() {
        ShowBankSelectorCommand showBankSelectorCommand = new ShowBankSelectorCommand();
        viewCommands.beforeApply(showBankSelectorCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.showBankSelector();
        }
        viewCommands.afterApply(showBankSelectorCommand);
    }

    /**
     * Runs once, on the first view that receives it.
     */
    @Override
    public void markNotFirstLaunch() {
        MarkNotFirstLaunchCommand markNotFirstLaunchCommand = new MarkNotFirstLaunchCommand();
        viewCommands.beforeApply(markNotFirstLaunchCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.markNotFirstLaunch();
        }
        viewCommands.afterApply(markNotFirstLaunchCommand);
    }

    /**
     * The cancel result for paymentId reaches a single view once; if none is attached yet, it
     * waits for the next one and is then dropped.
     */
    @Override
    public void sendCancelResult(int paymentId) {
        SendCancelResultCommand sendCancelResultCommand = new SendCancelResultCommand(paymentId);
        viewCommands.beforeApply(sendCancelResultCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentSbpView view : views) {
            view.sendCancelResult(paymentId);
        }
        viewCommands.afterApply(sendCancelResultCommand);
    }

    /**
     * Each command passes a tag and a strategy class to ViewCommand. AddToEndSingleStrategy
     * replaces earlier queued commands of the same class.
     */
    public class HideLoadingCommand extends ViewCommand<PaymentSbpView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * The payload is kept in a public final field so that the queued command can replay it later.
     */
    public class ShowErrorDialogCommand extends ViewCommand<PaymentSbpView> {
        public final Bundle payload;

        ShowErrorDialogCommand(Bundle payload) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.showErrorDialog(this.payload);
        }
    }

    /**
     * The amount string is kept so that a view attaching later gets the latest value.
     */
    public class SetAmountCommand extends ViewCommand<PaymentSbpView> {
        public final String amount;

        SetAmountCommand(String amount) {
            super("setAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.setAmount(this.amount);
        }
    }

    /**
     * The flag is kept for replay under AddToEndSingleStrategy.
     */
    public class SetBankGroupVisibleCommand extends ViewCommand<PaymentSbpView> {
        public final boolean isVisible;

        SetBankGroupVisibleCommand(boolean isVisible) {
            super("setBankGroupVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.setBankGroupVisible(this.isVisible);
        }
    }

    /**
     * This command takes no arguments; being queued is enough for it to run on each attach.
     */
    public class SetupListenersCommand extends ViewCommand<PaymentSbpView> {
        SetupListenersCommand() {
            super("setupListeners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.setupListeners();
        }
    }

    /**
     * Holds the payment data until the single delivery.
     */
    public class ShowSbpPaymentCommand extends ViewCommand<PaymentSbpView> {
        public final SbpPaymentData sbpPaymentData;

        ShowSbpPaymentCommand(SbpPaymentData sbpPaymentData) {
            super("showSbpPayment", OneExecutionStateStrategy.class);
            this.sbpPaymentData = sbpPaymentData;
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.showSbpPayment(this.sbpPaymentData);
        }
    }

    public class ShowBankSelectorCommand extends ViewCommand<PaymentSbpView> {
        ShowBankSelectorCommand() {
            super("showBankSelector", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.showBankSelector();
        }
    }

    /**
     * Has no arguments and runs a single time.
     */
    public class MarkNotFirstLaunchCommand extends ViewCommand<PaymentSbpView> {
        MarkNotFirstLaunchCommand() {
            super("markNotFirstLaunch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.markNotFirstLaunch();
        }
    }

    /**
     * The int id is captured when the call is made; delivery happens once.
     */
    public class SendCancelResultCommand extends ViewCommand<PaymentSbpView> {
        public final int paymentId;

        SendCancelResultCommand(int paymentId) {
            super("sendCancelResult", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
        }

        @Override
        public void apply(PaymentSbpView mvpView) {
            mvpView.sendCancelResult(this.paymentId);
        }
    }
}
