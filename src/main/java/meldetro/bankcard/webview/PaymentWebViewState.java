/*
 * Forwards each PaymentWebView call to the attached views and records it as a Moxy command in
 * viewCommands, whose strategy decides what a view that attaches later receives. Every method
 * follows the same order: build the command, queue it with beforeApply, return early if no view is
 * attached, call each view, then run afterApply. Progress, content and the loaded URL use
 * AddToEndSingleStrategy, so the latest of each stays queued and is replayed. Message, payment
 * opening and close use OneExecutionStateStrategy, so each runs once, either now or on the next
 * attach.
 */
package meldetro.bankcard.webview;

import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of PaymentWebView: each call is kept by its strategy and replayed to views that attach later. */
public class PaymentWebViewState extends MvpViewState<PaymentWebView> implements PaymentWebView {

    /**
     * The command is queued before the view check, so even with no view attached the latest
     * visibility reaches the next view. A second call replaces the first, so showProgress(true)
     * followed by showProgress(false) replays only false.
     */
    @Override
    public void showProgress(boolean isVisible) {
        ShowProgressCommand command = new ShowProgressCommand(isVisible);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, and that is what keeps a one-execution command queued
        // for the next view. For this add-to-end-single command it changes nothing, because that
        // strategy's afterApply leaves the queue alone.
        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.showProgress(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last URL is kept, so a view that reattaches reloads that one page rather than every
     * page that was asked for.
     */
    @Override
    public void loadUrl(String url) {
        LoadUrlCommand command = new LoadUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.loadUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A message that has not been shown yet stays queued until a view attaches. Once a view has
     * shown it, it is dropped and does not appear again on reattach.
     */
    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The payment opens once. If no view is attached, it opens on the next attach and is not
     * repeated when that view is recreated.
     */
    @Override
    public void openPayment(MeldetroPaymentCardArgs args) {
        OpenPaymentCommand command = new OpenPaymentCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.openPayment(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A close issued while no view is attached still closes the next view that attaches.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentWebView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the argument so the call can be replayed. The string is the command's tag, and
     * AddToEndSingleStrategy finds the earlier entry to replace by this command's class.
     */
    public class ShowProgressCommand extends ViewCommand<PaymentWebView> {
        public final boolean isVisible;

        ShowProgressCommand(boolean isVisible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.showProgress(isVisible);
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentWebView> {

        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.showContent();
        }
    }

    public class LoadUrlCommand extends ViewCommand<PaymentWebView> {
        public final String url;

        LoadUrlCommand(String url) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.loadUrl(url);
        }
    }

    /**
     * OneExecutionStateStrategy adds this command in beforeApply and removes it in afterApply, so
     * it stays in the queue only until a view receives it.
     */
    public class ShowMessageCommand extends ViewCommand<PaymentWebView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class OpenPaymentCommand extends ViewCommand<PaymentWebView> {
        public final MeldetroPaymentCardArgs args;

        OpenPaymentCommand(MeldetroPaymentCardArgs args) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.openPayment(args);
        }
    }

    public class CloseCommand extends ViewCommand<PaymentWebView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentWebView mvpView) {
            mvpView.close();
        }
    }
}
