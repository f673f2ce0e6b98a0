/*
 * Moxy view state for the payment screen: every PaymentView call is wrapped in a command, handed
 * to the command queue's strategy, then invoked on each attached view. Screen state such as items,
 * amount, order number, button setup and error text uses AddToEndSingleStrategy, so a view that
 * attaches later receives the latest value of each. Dialogs, scrolling and the bank chooser use
 * OneExecutionStateStrategy, so each call is delivered once. The inherited views set and
 * viewCommands queue are shared by every method.
 */
package app.prepay.view;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.prepay.entity.SbpPaymentData;

/**
 * Implements PaymentView so the presenter can call it like a real view; every method repeats the
 * same create, beforeApply, dispatch, afterApply sequence.
 */
public class PaymentViewState extends MvpViewState<PaymentView>
        implements PaymentView {

    @Override
    public void openWebDialog(String url) {
        // Bundles the argument into a command so it can be stored and applied later to a view that
        // attaches afterwards.
        OpenWebDialogCommand openWebDialogCommand = new OpenWebDialogCommand(url);
        // Lets the strategy update the queue before dispatch; a one-shot command is appended here
        // so it survives until some view has run it.
        viewCommands.beforeApply(openWebDialogCommand);
        // With no view attached the method stops here and skips afterApply, so the queued request
        // is kept and applied when a view attaches instead of being lost.
        if (hasNotView()) {
            return;
        }
        // Each attached view receives the call once, with the same url.
        for (PaymentView item : views) {
            item.openWebDialog(url);
        }
        // Only after dispatch does the strategy finish; for OneExecutionStateStrategy this removes
        // the command, so a reattaching view does not get the dialog a second time.
        viewCommands.afterApply(openWebDialogCommand);
    }

    @Override
    public void showItems(List items) {
        // Only the latest list is kept: showItems(A) then showItems(B) while detached replays just
        // B. The command holds the caller's List reference, so later changes to that list show up
        // on replay.
        ShowItemsCommand showItemsCommand = new ShowItemsCommand(items);
        viewCommands.beforeApply(showItemsCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.showItems(items);
        }
        viewCommands.afterApply(showItemsCommand);
    }

    @Override
    public void openErrorInfoDialog(String orderNumber) {
        // One-shot like openWebDialog: the error dialog is delivered once, not on every reattach.
        OpenErrorInfoDialogCommand openErrorInfoDialogCommand = new OpenErrorInfoDialogCommand(orderNumber);
        viewCommands.beforeApply(openErrorInfoDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.openErrorInfoDialog(orderNumber);
        }
        viewCommands.afterApply(openErrorInfoDialogCommand);
    }

    @Override
    public void setTransactionId(String orderNumber) {
        // Commands of the same kind replace each other, so after setTransactionId("A") then
        // setTransactionId("B") a new view receives only B.
        SetTransactionIdCommand setTransactionIdCommand = new SetTransactionIdCommand(orderNumber);
        viewCommands.beforeApply(setTransactionIdCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.setTransactionId(orderNumber);
        }
        viewCommands.afterApply(setTransactionIdCommand);
    }

    @Override
    public void showError(String title, String message) {
        // Unlike the one-shot dialogs, the last title and message stay queued and are shown again
        // to any view that attaches later.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(title, message);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.showError(title, message);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showAmount(String total) {
        // Example: showAmount("100") then showAmount("250") leaves one queued command, and a view
        // attaching afterwards shows 250.
        ShowAmountCommand showAmountCommand = new ShowAmountCommand(total);
        viewCommands.beforeApply(showAmountCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.showAmount(total);
        }
        viewCommands.afterApply(showAmountCommand);
    }

    @Override
    public void setEnablePayButton(boolean isEnable) {
        // The latest flag is the one replayed, so a reattached view gets the last true or false
        // value.
        SetEnablePayButtonCommand setEnablePayButtonCommand = new SetEnablePayButtonCommand(isEnable);
        viewCommands.beforeApply(setEnablePayButtonCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.setEnablePayButton(isEnable);
        }
        viewCommands.afterApply(setEnablePayButtonCommand);
    }

    @Override
    public void openCancelPaymentDialog() {
        // Carries no arguments; delivered to the views present and then dropped from the queue.
        OpenCancelPaymentDialogCommand openCancelPaymentDialogCommand = new OpenCancelPaymentDialogCommand();
        viewCommands.beforeApply(openCancelPaymentDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.openCancelPaymentDialog();
        }
        viewCommands.afterApply(openCancelPaymentDialogCommand);
    }

    @Override
    public void initAdapter() {
        // A repeated call removes the old command and appends a new one at the end, so replay
        // order follows the latest call: initAdapter, showItems, then initAdapter again replays
        // showItems before initAdapter.
        InitAdapterCommand initAdapterCommand = new InitAdapterCommand();
        viewCommands.beforeApply(initAdapterCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.initAdapter();
        }
        viewCommands.afterApply(initAdapterCommand);
    }

    @Override
    public void scrollBottom() {
        // Scrolling is one-shot: it is not repeated on later reattachments.
        ScrollBottomCommand scrollBottomCommand = new ScrollBottomCommand();
        viewCommands.beforeApply(scrollBottomCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.scrollBottom();
        }
        viewCommands.afterApply(scrollBottomCommand);
    }

    @Override
    public void setPayButton(String title, String messageForButtonTitle,
                             String titlePriceWithIcon, int drawableButton, int drawableIcon) {
        // All five arguments are captured together, so a replay restores both texts, the price
        // text and both int values in one call.
        SetPayButtonCommand setPayButtonCommand = new SetPayButtonCommand(title, messageForButtonTitle,
                titlePriceWithIcon, drawableButton, drawableIcon);
        viewCommands.beforeApply(setPayButtonCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.setPayButton(title, messageForButtonTitle, titlePriceWithIcon, drawableButton, drawableIcon);
        }
        viewCommands.afterApply(setPayButtonCommand);
    }

    @Override
    public void showErrorView(String error) {
        // The parameter is stored as the command's message field and forwarded unchanged.
        ShowErrorViewCommand showErrorViewCommand = new ShowErrorViewCommand(error);
        viewCommands.beforeApply(showErrorViewCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.showErrorView(error);
        }
        viewCommands.afterApply(showErrorViewCommand);
    }

    @Override
    public void setListeners() {
        // Stays queued, so each newly attached view has its listeners set again.
        SetListenersCommand setListenersCommand = new SetListenersCommand();
        viewCommands.beforeApply(setListenersCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.setListeners();
        }
        viewCommands.afterApply(setListenersCommand);
    }

    @Override
    public void openBankChooser(SbpPaymentData sbpPaymentData) {
        // The payment data is held by reference and passed once to the bank chooser; the command
        // is dropped after it runs.
        OpenBankChooserCommand openBankChooserCommand = new OpenBankChooserCommand(sbpPaymentData);
        viewCommands.beforeApply(openBankChooserCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.openBankChooser(sbpPaymentData);
        }
        viewCommands.afterApply(openBankChooserCommand);
    }

    @Override
    public void setHelpVisibility(boolean isVisible) {
        // Replayed like the other state commands, so help visibility is restored on reattach.
        SetHelpVisibilityCommand setHelpVisibilityCommand = new SetHelpVisibilityCommand(isVisible);
        viewCommands.beforeApply(setHelpVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentView item : views) {
            item.setHelpVisibility(isVisible);
        }
        viewCommands.afterApply(setHelpVisibilityCommand);
    }

    /**
     * Each inner command keeps its call's arguments in final fields and gives ViewCommand a tag
     * and a strategy class; apply repeats the original call on one view.
     */
    public class OpenWebDialogCommand extends ViewCommand<PaymentView> {

        public final String url;

        OpenWebDialogCommand(String url) {
            // The first argument is the command's tag, the second picks how the queue treats it.
            super("openWebDialog", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openWebDialog(this.url);
        }
    }

    /**
     * apply passes the stored list reference, not a copy made here.
     */
    public class ShowItemsCommand extends ViewCommand<PaymentView> {

        public final List items;

        ShowItemsCommand(List items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showItems(this.items);
        }
    }

    /**
     * One-shot: removed from the queue once applied.
     */
    public class OpenErrorInfoDialogCommand extends ViewCommand<PaymentView> {

        public final String orderNumber;

        OpenErrorInfoDialogCommand(String orderNumber) {
            super("openErrorInfoDialog", OneExecutionStateStrategy.class);
            this.orderNumber = orderNumber;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openErrorInfoDialog(this.orderNumber);
        }
    }

    /**
     * Same-kind replacement keeps just one order number queued.
     */
    public class SetTransactionIdCommand extends ViewCommand<PaymentView> {

        public final String orderNumber;

        SetTransactionIdCommand(String orderNumber) {
            super("setTransactionId", AddToEndSingleStrategy.class);
            this.orderNumber = orderNumber;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setTransactionId(this.orderNumber);
        }
    }

    /**
     * Title and message are stored side by side and always replayed together.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentView> {

        public final String title;
        public final String message;

        ShowErrorCommand(String title, String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showError(this.title, this.message);
        }
    }

    /**
     * The field is named amount while the calling method's parameter is total; the value passes
     * through unchanged.
     */
    public class ShowAmountCommand extends ViewCommand<PaymentView> {

        public final String amount;

        ShowAmountCommand(final String amount) {
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showAmount(this.amount);
        }
    }

    /**
     * A primitive flag, so replay cannot see null here.
     */
    public class SetEnablePayButtonCommand extends ViewCommand<PaymentView> {

        public final boolean isEnable;

        SetEnablePayButtonCommand(boolean isEnable) {
            super("setEnablePayButton", AddToEndSingleStrategy.class);
            this.isEnable = isEnable;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setEnablePayButton(this.isEnable);
        }
    }

    /**
     * One-shot and argument-free; each call creates a fresh instance.
     */
    public class OpenCancelPaymentDialogCommand extends ViewCommand<PaymentView> {

        OpenCancelPaymentDialogCommand() {
            super("openCancelPaymentDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openCancelPaymentDialog();
        }
    }

    /**
     * Argument-free commands still need their own class, because AddToEndSingleStrategy matches
     * queued commands by their type.
     */
    public class InitAdapterCommand extends ViewCommand<PaymentView> {

        InitAdapterCommand() {
            super("initAdapter", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.initAdapter();
        }
    }

    /**
     * One-shot, so it is not part of the replayed state.
     */
    public class ScrollBottomCommand extends ViewCommand<PaymentView> {

        ScrollBottomCommand() {
            super("scrollBottom", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.scrollBottom();
        }
    }

    /**
     * Fields mirror setPayButton's parameters in the same order, and apply passes them back in
     * that order; swapping two same-typed values on either side would still compile but show the
     * wrong text or drawable.
     */
    public class SetPayButtonCommand extends ViewCommand<PaymentView> {

        public final String title;
        public final String messageForButtonTitle;
        public final String titlePriceWithIcon;
        public final int drawableButton;
        public final int drawableIcon;

        SetPayButtonCommand(final String title, final String messageForButtonTitle,
                            final String titlePriceWithIcon, final int drawableButton,
                            final int drawableIcon) {
            super("setPayButton", AddToEndSingleStrategy.class);
            this.title = title;
            this.messageForButtonTitle = messageForButtonTitle;
            this.titlePriceWithIcon = titlePriceWithIcon;
            this.drawableButton = drawableButton;
            this.drawableIcon = drawableIcon;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setPayButton(this.title, this.messageForButtonTitle, this.titlePriceWithIcon,
                    this.drawableButton, this.drawableIcon);
        }
    }

    /**
     * Replays the last error text to views attaching later.
     */
    public class ShowErrorViewCommand extends ViewCommand<PaymentView> {

        public final String message;

        ShowErrorViewCommand(String message) {
            super("showErrorView", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showErrorView(this.message);
        }
    }

    /**
     * Re-run on each attachment while queued.
     */
    public class SetListenersCommand extends ViewCommand<PaymentView> {

        SetListenersCommand() {
            super("setListeners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setListeners();
        }
    }

    /**
     * One-shot; the same data object is handed to whichever view runs it first after queuing.
     */
    public class OpenBankChooserCommand extends ViewCommand<PaymentView> {
        public final SbpPaymentData sbpPaymentData;

        OpenBankChooserCommand(SbpPaymentData sbpPaymentData) {
            super("openBankChooser", OneExecutionStateStrategy.class);
            this.sbpPaymentData = sbpPaymentData;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openBankChooser(this.sbpPaymentData);
        }
    }

    /**
     * apply restores the stored flag on the view being replayed to.
     */
    public class SetHelpVisibilityCommand extends ViewCommand<PaymentView> {

        public final boolean isVisible;

        SetHelpVisibilityCommand(boolean isVisible) {
            super("setHelpVisibility", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setHelpVisibility(this.isVisible);
        }
    }
}
