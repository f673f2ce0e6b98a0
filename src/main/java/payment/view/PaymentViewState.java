/*
 * Buffers and forwards PaymentView calls through Moxy's view-state mechanism, so a presenter can
 * call the view whether or not one is attached. Each override wraps its arguments in a ViewCommand
 * and passes it to viewCommands.beforeApply. If views are attached, it then calls the same method
 * on each and finishes with afterApply. The command's strategy decides what the queue keeps:
 * one-execution commands wait until a view can run them and are then dropped, while
 * add-to-end-single commands stay as the latest state for any view that attaches later.
 */
package payment.view;

import javax.net.ssl.TrustManagerFactory;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo;

/**
 * State is inherited: viewCommands is the queue of recorded commands and views is the set of
 * attached PaymentView instances. Every override follows the same record-then-dispatch order, so a
 * method added to PaymentView needs a matching override and command class here before it can be
 * buffered.
 */
public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void openErrorScreen(PaymentData paymentData, String orderId, Integer errorCode, String errorTitle, String errorText) {
        OpenErrorScreenCommand command =
                new OpenErrorScreenCommand(paymentData, orderId, errorCode, errorTitle, errorText);
        // Recording has to come before the attached check. With no view attached the method
        // returns right after this, and the queued command is the only thing that later reaches a
        // view when one attaches.
        viewCommands.beforeApply(command);

        // With no attached view the call stops here and afterApply is skipped, so a one-execution
        // command stays queued. For example, openErrorScreen called while no view is attached is
        // delivered once to the first view that attaches instead of being lost.
        if (hasNotView())
            return;

        // Attached views get the call directly with the original arguments rather than through
        // command.apply. The effect is the same, since apply makes the identical call.
        for (PaymentView paymentView : views) {
            paymentView.openErrorScreen(paymentData, orderId, errorCode, errorTitle, errorText);
        }
        // afterApply lets the strategy clean up once delivery has happened. Under the
        // one-execution strategy this removes the command, so a view attaching later is not sent
        // to the error screen a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void destroyWebView() {
        DestroyWebViewCommand command =
                new DestroyWebViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.destroyWebView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setupSpannableLink(String text, String url) {
        SetupSpannableLinkCommand command =
                new SetupSpannableLinkCommand(text, url);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.setupSpannableLink(text, url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void loadWebPage(String url, TrustManagerFactory trustManagerFactory) {
        LoadWebPageCommand command =
                new LoadWebPageCommand(url, trustManagerFactory);
        // The TrustManagerFactory reference sits inside the queued command until delivery, so a
        // delayed load still uses the factory the presenter passed in.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.loadWebPage(url, trustManagerFactory);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openSuccessScreen(PaymentData paymentData, String orderId) {
        OpenSuccessScreenCommand command =
                new OpenSuccessScreenCommand(paymentData, orderId);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.openSuccessScreen(paymentData, orderId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openLink(String link) {
        OpenLinkCommand command =
                new OpenLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.openLink(link);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openInfoDialog(NativePaymentInfo info) {
        OpenInfoDialogCommand command =
                new OpenInfoDialogCommand(info);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.openInfoDialog(info);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openPreSuccessScreen(PaymentData paymentData, String orderId) {
        OpenPreSuccessScreenCommand command =
                new OpenPreSuccessScreenCommand(paymentData, orderId);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.openPreSuccessScreen(paymentData, orderId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void update3sdUI() {
        Update3sdUiCommand command =
                new Update3sdUiCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.update3sdUI();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPersonName(String personName) {
        SetPersonNameCommand command =
                new SetPersonNameCommand(personName);
        // Under the add-to-end-single strategy, beforeApply drops any earlier recorded name and
        // keeps this one. After calls with "A" then "B" while detached, an attaching view receives
        // only "B".
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.setPersonName(personName);
        }
        // The command remains in the queue after afterApply, which is why the name is restored on
        // any view that re-attaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void onPaymentClick(String paymentId) {
        PaymentClickCommand command =
                new PaymentClickCommand(paymentId);
        // Clicks are one-execution commands appended in order. Two calls made while no view is
        // attached are both delivered, in that order, when a view attaches, and neither is
        // replayed again afterwards.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.onPaymentClick(paymentId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand command =
                new CloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.closeDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message, boolean fatal) {
        ShowErrorCommand command =
                new ShowErrorCommand(message, fatal);
        // The fatal flag travels unchanged to the view. The error is shown once per call and is
        // not repeated when a view re-attaches.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.showError(message, fatal);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void fillAmountView(String amount, String currency) {
        FillAmountViewCommand command =
                new FillAmountViewCommand(amount, currency);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.fillAmountView(amount, currency);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean visible) {
        ShowLoadingCommand command =
                new ShowLoadingCommand(visible);
        // Calling showLoading(true) and then showLoading(false) with no view attached leaves only
        // the false command queued, so an attaching view receives showLoading(false) alone.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (PaymentView paymentView : views) {
            paymentView.showLoading(visible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command is an inner class holding the call's argument references in public final
     * fields, captured at call time so that a queued command replays exactly what was passed.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String orderId;
        public final Integer errorCode;
        public final String errorTitle;
        public final String errorText;

        OpenErrorScreenCommand(PaymentData paymentData, String orderId, Integer errorCode, String errorTitle, String errorText) {
            // The first constructor argument is the command tag, which matches the PaymentView
            // method name in every command here. OneExecutionStateStrategy makes the error screen
            // open once per call.
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.orderId = orderId;
            this.errorCode = errorCode;
            this.errorTitle = errorTitle;
            this.errorText = errorText;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.openErrorScreen(paymentData, orderId, errorCode, errorTitle, errorText);
        }
    }

    public class DestroyWebViewCommand extends ViewCommand<PaymentView> {
        DestroyWebViewCommand() {
            super("destroyWebView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.destroyWebView();
        }
    }

    public class SetupSpannableLinkCommand extends ViewCommand<PaymentView> {
        public final String text;
        public final String url;

        SetupSpannableLinkCommand(String text, String url) {
            // Only the newest link setup is kept in the queue, and it is retained after delivery,
            // so a re-attached view gets the last text and url again.
            super("setupSpannableLink", AddToEndSingleStrategy.class);
            this.text = text;
            this.url = url;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.setupSpannableLink(text, url);
        }
    }

    public class LoadWebPageCommand extends ViewCommand<PaymentView> {
        public final String url;
        public final TrustManagerFactory trustManagerFactory;

        LoadWebPageCommand(String url, TrustManagerFactory trustManagerFactory) {
            // After delivery this command leaves the queue, so a view attaching afterwards is not
            // told to load the url again.
            super("loadWebPage", OneExecutionStateStrategy.class);
            this.url = url;
            this.trustManagerFactory = trustManagerFactory;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.loadWebPage(url, trustManagerFactory);
        }
    }

    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String orderId;

        OpenSuccessScreenCommand(PaymentData paymentData, String orderId) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.orderId = orderId;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.openSuccessScreen(paymentData, orderId);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PaymentView> {
        public final String link;

        OpenLinkCommand(String link) {
            super("openLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.openLink(link);
        }
    }

    public class OpenInfoDialogCommand extends ViewCommand<PaymentView> {
        public final NativePaymentInfo info;

        OpenInfoDialogCommand(NativePaymentInfo info) {
            super("openInfoDialog", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.openInfoDialog(info);
        }
    }

    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String orderId;

        OpenPreSuccessScreenCommand(PaymentData paymentData, String orderId) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.orderId = orderId;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.openPreSuccessScreen(paymentData, orderId);
        }
    }

    public class Update3sdUiCommand extends ViewCommand<PaymentView> {
        Update3sdUiCommand() {
            // It carries no arguments, so each call queues one separate command, and each is run
            // once.
            super("update3sdUI", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.update3sdUI();
        }
    }

    public class SetPersonNameCommand extends ViewCommand<PaymentView> {
        public final String personName;

        SetPersonNameCommand(String personName) {
            super("setPersonName", AddToEndSingleStrategy.class);
            this.personName = personName;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.setPersonName(personName);
        }
    }

    public class PaymentClickCommand extends ViewCommand<PaymentView> {
        public final String paymentId;

        PaymentClickCommand(String paymentId) {
            // The class name differs from the tag, but the tag follows the same rule as the others
            // and equals the view method name onPaymentClick.
            super("onPaymentClick", OneExecutionStateStrategy.class);
            this.paymentId = paymentId;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.onPaymentClick(paymentId);
        }
    }

    public class CloseDialogCommand extends ViewCommand<PaymentView> {
        CloseDialogCommand() {
            // A close request made while no view is attached runs once when a view attaches, then
            // is dropped.
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.closeDialog();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PaymentView> {
        public final String message;
        public final boolean fatal;

        ShowErrorCommand(String message, boolean fatal) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.fatal = fatal;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.showError(message, fatal);
        }
    }

    public class FillAmountViewCommand extends ViewCommand<PaymentView> {
        public final String amount;
        public final String currency;

        FillAmountViewCommand(String amount, String currency) {
            // Amount and currency are stored and replaced as one pair. After fillAmountView("100",
            // "X") and then fillAmountView("250", "X"), only the second pair is replayed to a view
            // that attaches later.
            super("fillAmountView", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.currency = currency;
        }

        @Override
        public void apply(PaymentView paymentView) {
            paymentView.fillAmountView(amount, currency);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {
        public final boolean visible;

        ShowLoadingCommand(boolean visible) {
            // Visibility is kept as state rather than as a one-shot command, so a re-attached view
            // gets the latest loading flag. A newer showLoading replaces the earlier one in the
            // queue.
            super("showLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentView paymentView) {
            // Moxy calls apply when it replays the queue to a view that attaches. It repeats the
            // recorded call with the stored flag.
            paymentView.showLoading(visible);
        }
    }
}
