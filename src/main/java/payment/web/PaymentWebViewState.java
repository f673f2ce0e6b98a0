/*
 * Stands between the callers of PaymentWebView and its views: each call becomes a command that
 * moxy's queue keeps by its strategy and that is passed at once to every attached view. Methods
 * share one order: build the command, beforeApply, return if there is no view, call each view,
 * then afterApply. Loading state, the loaded url, the viewport flag and the dialog show and
 * dismiss calls stay queued at their latest value and are replayed on attach; errors, opening a
 * pdf, destroying the web view and cancelling a payment run once.
 */
package payment.web;

import javax.net.ssl.TrustManagerFactory;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state, in the form that moxy-compiler writes: each call is recorded as a command and
 * replayed to a view that attaches later.
 */
public class PaymentWebViewState extends MvpViewState<PaymentWebView> implements PaymentWebView {

    @Override
    public void setLoadingVisible(boolean isVisible) {
        SetLoadingVisibleCommand setLoadingVisibleCommand = new SetLoadingVisibleCommand(isVisible);
        // beforeApply precedes the view check, so loading visibility is queued even while no view
        // is attached; a newer value replaces the older one.
        viewCommands.beforeApply(setLoadingVisibleCommand);
        // With no view, the method returns before afterApply, leaving the command to be applied on
        // attach.
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.setLoadingVisible(isVisible);
        }
        viewCommands.afterApply(setLoadingVisibleCommand);
    }

    @Override
    public void showError(String message, boolean hasCancelButton) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message, hasCancelButton);
        // Each error is appended; with no view it waits and shows once on the next attach.
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.showError(message, hasCancelButton);
        }
        // afterApply removes the shown error, so a view attaching later does not repeat it.
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void openPdf(String path) {
        OpenPdfCommand openPdfCommand = new OpenPdfCommand(path);
        viewCommands.beforeApply(openPdfCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.openPdf(path);
        }
        viewCommands.afterApply(openPdfCommand);
    }

    @Override
    public void destroyWebView() {
        // The command carries no data; being one-shot, it reaches only the views present now or
        // the next view to attach.
        DestroyWebViewCommand destroyWebViewCommand = new DestroyWebViewCommand();
        viewCommands.beforeApply(destroyWebViewCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.destroyWebView();
        }
        viewCommands.afterApply(destroyWebViewCommand);
    }

    @Override
    public void loadUrl(String url, TrustManagerFactory factory) {
        // The url and its TrustManagerFactory are stored together, and loading a new url replaces
        // the previous pair in the queue, so a recreated view loads only the latest one.
        LoadUrlCommand loadUrlCommand = new LoadUrlCommand(url, factory);
        viewCommands.beforeApply(loadUrlCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.loadUrl(url, factory);
        }
        viewCommands.afterApply(loadUrlCommand);
    }

    @Override
    public void cancelPayment(int paymentId) {
        // A one-shot command: cancelling payment 42 with no view attached happens once, on the
        // next attach, and not again.
        CancelPaymentCommand cancelPaymentCommand = new CancelPaymentCommand(paymentId);
        viewCommands.beforeApply(cancelPaymentCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.cancelPayment(paymentId);
        }
        viewCommands.afterApply(cancelPaymentCommand);
    }

    @Override
    public void showDialog(int requestCode) {
        // showDialog stays queued after it runs, so a view attaching later shows the dialog for
        // the last request code again.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(requestCode);
        viewCommands.beforeApply(showDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.showDialog(requestCode);
        }
        viewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void setWideViewPortEnabled(boolean isEnabled) {
        SetWideViewPortEnabledCommand setWideViewPortEnabledCommand = new SetWideViewPortEnabledCommand(isEnabled);
        viewCommands.beforeApply(setWideViewPortEnabledCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.setWideViewPortEnabled(isEnabled);
        }
        viewCommands.afterApply(setWideViewPortEnabledCommand);
    }

    @Override
    public void dismissDialog() {
        // DismissDialogCommand is a different class from ShowDialogCommand, so it does not remove
        // the queued show: after showDialog(3) then dismissDialog, a new view replays both in that
        // order and ends with no dialog.
        DismissDialogCommand dismissDialogCommand = new DismissDialogCommand();
        viewCommands.beforeApply(dismissDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentWebView view : views) {
            view.dismissDialog();
        }
        viewCommands.afterApply(dismissDialogCommand);
    }

    /**
     * Commands are inner classes holding the call's arguments in public final fields; apply passes
     * them back to a view on replay.
     */
    public class SetLoadingVisibleCommand extends ViewCommand<PaymentWebView> {
        public final boolean isVisible;
        SetLoadingVisibleCommand(boolean isVisible) {
            super("setLoadingVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.setLoadingVisible(this.isVisible);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PaymentWebView> {
        public final String message;
        public final boolean hasCancelButton;
        ShowErrorCommand(String message, boolean hasCancelButton) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.hasCancelButton = hasCancelButton;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.showError(this.message, this.hasCancelButton);
        }
    }

    public class OpenPdfCommand extends ViewCommand<PaymentWebView> {
        public final String path;
        OpenPdfCommand(String path) {
            super("openPdf", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.openPdf(this.path);
        }
    }

    /**
     * This command carries no arguments, so every destroy command is alike; OneExecution removes
     * it once it has run.
     */
    public class DestroyWebViewCommand extends ViewCommand<PaymentWebView> {
        DestroyWebViewCommand() {
            super("destroyWebView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.destroyWebView();
        }
    }

    public class LoadUrlCommand extends ViewCommand<PaymentWebView> {
        public final String url;
        public final TrustManagerFactory factory;
        LoadUrlCommand(String url, TrustManagerFactory factory) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
            this.factory = factory;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.loadUrl(this.url, this.factory);
        }
    }

    public class CancelPaymentCommand extends ViewCommand<PaymentWebView> {
        public final int paymentId;
        CancelPaymentCommand(int paymentId) {
            super("cancelPayment", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.cancelPayment(this.paymentId);
        }
    }

    public class ShowDialogCommand extends ViewCommand<PaymentWebView> {
        public final int requestCode;
        ShowDialogCommand(int requestCode) {
            // Kept at its latest value: showDialog(1) then showDialog(2) leave only request code 2
            // to replay.
            super("showDialog", AddToEndSingleStrategy.class);
            this.requestCode = requestCode;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.showDialog(this.requestCode);
        }
    }

    public class SetWideViewPortEnabledCommand extends ViewCommand<PaymentWebView> {
        public final boolean isEnabled;
        SetWideViewPortEnabledCommand(boolean isEnabled) {
            // The viewport flag is restored on attach, since only the newest value stays queued.
            super("setWideViewPortEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.setWideViewPortEnabled(this.isEnabled);
        }
    }

    public class DismissDialogCommand extends ViewCommand<PaymentWebView> {
        DismissDialogCommand() {
            // Unlike the other no-argument command, this one stays in the queue after running.
            super("dismissDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.dismissDialog();
        }
    }
}
