/*
 * Routes each PaymentSuccessView call from the presenter through Moxy's command queue: the call
 * becomes a command object, the strategy updates the queue, every attached view runs it, and the
 * strategy acts once more afterwards. Commands that set what the screen shows use
 * AddToEndSingleStrategy and are replayed to views that attach later, only the latest of each
 * kind. Navigation, most dialogs, sharing, bottom sheet moves and keyboard commands use
 * OneExecutionStateStrategy and run once, either on the views present or on the next view to
 * attach.
 */
package paymentsuccess;

import android.os.Bundle;
import app.payment.success.PaymentSuccessView;
import java.util.List;
import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of PaymentSuccessView, kept and replayed to views that attach later. */
public class PaymentSuccessViewState extends MvpViewState<PaymentSuccessView> implements PaymentSuccessView {

    /**
     * The amount string passes through unchanged; a later call replaces this command in the queue,
     * so a view that attaches later sees only the newest amount.
     */
    @Override
    public void showAmount(String amount) {
        ShowAmountCommand command = new ShowAmountCommand(amount);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued and reaches the next view
        // on attach, whatever its strategy.
        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showAmount(amount);
        }

        // afterApply comes after the views have run the command; a one-execution command leaves
        // the queue here, an add-to-end-single one stays for replay.
        viewCommands.afterApply(command);
    }

    /**
     * The command keeps the list object it was given, not a copy, and replays that same object.
     */
    @Override
    public void showItems(List<? extends Object> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued apart from showItems, so a replay gives both lists, each at its latest value.
     */
    @Override
    public void showCtaItems(List<? extends Object> items) {
        ShowCtaItemsCommand command = new ShowCtaItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showCtaItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay like the amount; a null id is passed on as is.
     */
    @Override
    public void showTransactionId(String transactionId) {
        ShowTransactionIdCommand command = new ShowTransactionIdCommand(transactionId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showTransactionId(transactionId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One execution: with a view attached it runs now and leaves the queue; with none, it waits
     * and runs once on the next attach.
     */
    @Override
    public void openMainTab(DebtType debtType) {
        OpenMainTabCommand command = new OpenMainTabCommand(debtType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openMainTab(debtType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so a view that attaches after the link has been opened is not sent there again.
     */
    @Override
    public void openDeepLink(String link) {
        OpenDeepLinkCommand command = new OpenDeepLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openDeepLink(link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same one-shot handling as openDeepLink, but through the view's openUrl.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both arguments ride in one command, so a deferred run still passes them together.
     */
    @Override
    public void openUinFind(UinInfoNumberData numberInfo, DebtType debtType) {
        OpenUinFindCommand command = new OpenUinFindCommand(numberInfo, debtType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openUinFind(numberInfo, debtType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments; add-to-end-single keeps one copy in the queue however often it is
     * called.
     */
    @Override
    public void showReceiptInfo() {
        ShowReceiptInfoCommand command = new ShowReceiptInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showReceiptInfo();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A separate command from showItems with its own place in the queue, and replay follows the
     * order of the latest calls: setItems, showItems, then setItems again leaves showItems first
     * and setItems last.
     */
    @Override
    public void setItems(List<? extends Object> items) {
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.setItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like setItems, but for the second list; its latest value is replayed.
     */
    @Override
    public void setCtaItems(List<? extends Object> items) {
        SetCtaItemsCommand command = new SetCtaItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.setCtaItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so a view created later does not get the progress dialog again from the queue.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is stored in the command as given and handed to each attached view once.
     */
    @Override
    public void shareReceipt(Bundle payload) {
        ShareReceiptCommand command = new ShareReceiptCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.shareReceipt(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * An Android string or other resource id, passed through as an int; the latest one is
     * replayed.
     */
    @Override
    public void setButtonText(int resId) {
        SetButtonTextCommand command = new SetButtonTextCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.setButtonText(resId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, so a recreated view sets the icon again.
     */
    @Override
    public void setIconImage() {
        SetIconImageCommand command = new SetIconImageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.setIconImage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same shape and strategy as openUinFind, but it ends in the view's openRenbeLixFind.
     */
    @Override
    public void openRenbeLixFind(UinInfoNumberData numberInfo, DebtType debtType) {
        OpenRenbeLixFindCommand command = new OpenRenbeLixFindCommand(numberInfo, debtType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openRenbeLixFind(numberInfo, debtType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: once a view has run it, it is not replayed when the view is recreated.
     */
    @Override
    public void showEmailDialog(String email) {
        ShowEmailDialogCommand command = new ShowEmailDialogCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showEmailDialog(email);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Integer, so null can be passed and is handed on unchanged; replay keeps the latest value,
     * ordered against clearEmailError by when each was last called.
     */
    @Override
    public void showEmailError(Integer error) {
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showEmailError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; contrast hideDialog, which stays in the queue.
     */
    @Override
    public void dismissDialog() {
        DismissDialogCommand command = new DismissDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, while the hide, expand and collapse commands of the bottom sheet are
     * one-shot and leave the queue once run.
     */
    @Override
    public void showSheet() {
        ShowSheetCommand command = new ShowSheetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showSheet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once; the queue keeps no record of it afterwards.
     */
    @Override
    public void hideBottomSheet() {
        HideBottomSheetCommand command = new HideBottomSheetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hideBottomSheet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the other bottom sheet moves.
     */
    @Override
    public void expandBottomSheet() {
        ExpandBottomSheetCommand command = new ExpandBottomSheetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.expandBottomSheet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; its command class differs from those of openUrl and openExternal, so each reaches
     * its own view method.
     */
    @Override
    public void openWebPage(String url) {
        OpenWebPageCommand command = new OpenWebPageCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openWebPage(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, like expandBottomSheet.
     */
    @Override
    public void collapseBottomSheet() {
        CollapseBottomSheetCommand command = new CollapseBottomSheetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.collapseBottomSheet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the feedback dialog is asked for only once per call.
     */
    @Override
    public void showFeedbackDialog() {
        ShowFeedbackDialogCommand command = new ShowFeedbackDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showFeedbackDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, like the feedback dialog.
     */
    @Override
    public void showRatingDialog() {
        ShowRatingDialogCommand command = new ShowRatingDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showRatingDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; runs on the next view if none is attached.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, handled the same way as hideKeyboard.
     */
    @Override
    public void dismissKeyboard() {
        DismissKeyboardCommand command = new DismissKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.dismissKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot navigation carrying the debt type, like openMainTab.
     */
    @Override
    public void openMainWithTagFromPayment(DebtType debtType) {
        OpenMainWithTagFromPaymentCommand command = new OpenMainWithTagFromPaymentCommand(debtType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openMainWithTagFromPayment(debtType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike dismissDialog this one is kept, so views that attach later run it on replay.
     */
    @Override
    public void hideDialog() {
        HideDialogCommand command = new HideDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, so a recreated view shows the success state again.
     */
    @Override
    public void showSuccess() {
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showPreview and hidePreview are separate add-to-end-single commands, so both can sit in the
     * queue and replay runs them in queue order: show, hide, show leaves hidePreview then
     * showPreview, and a new view ends with the preview shown.
     */
    @Override
    public void showPreview() {
        ShowPreviewCommand command = new ShowPreviewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showPreview();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs with showPreview as described there; whichever was called last is replayed last.
     */
    @Override
    public void hidePreview() {
        HidePreviewCommand command = new HidePreviewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hidePreview();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so details are not opened again when the view is recreated.
     */
    @Override
    public void openDetails() {
        OpenDetailsCommand command = new OpenDetailsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openDetails();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept, unlike showEmailDialog; a view that attaches later gets the prompt again with the
     * latest email.
     */
    @Override
    public void showEmailPrompt(String email) {
        ShowEmailPromptCommand command = new ShowEmailPromptCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showEmailPrompt(email);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like openUrl and openWebPage.
     */
    @Override
    public void openExternal(String url) {
        OpenExternalCommand command = new OpenExternalCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openExternal(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; the link is handed over once.
     */
    @Override
    public void openInApp(String link) {
        OpenInAppCommand command = new OpenInAppCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.openInApp(link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As with the preview, the queue holds one showLoading and one hideLoading, and the one called
     * last runs last on replay.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The counterpart of showLoading, kept for replay in the same way.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay; whether it wins over showEmailError depends on which was called last.
     */
    @Override
    public void clearEmailError() {
        ClearEmailErrorCommand command = new ClearEmailErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.clearEmailError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, so a recreated view also hides the email form.
     */
    @Override
    public void hideEmailForm() {
        HideEmailFormCommand command = new HideEmailFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.hideEmailForm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, so the saved state shows again on a new view.
     */
    @Override
    public void showEmailSaved() {
        ShowEmailSavedCommand command = new ShowEmailSavedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showEmailSaved();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so an error is shown once and not again when the view is recreated.
     */
    @Override
    public void showError(Bundle errorBundle) {
        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay, unlike showError; the latest message resource reaches views that attach
     * later.
     */
    @Override
    public void showMessage(int messageRes) {
        ShowMessageCommand command = new ShowMessageCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentSuccessView view : views) {
            view.showMessage(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Moxy calls apply when the command runs or is replayed; here it repeats showAmount with the
     * saved amount.
     */
    public class ShowAmountCommand extends ViewCommand<PaymentSuccessView> {
        public final String amount;

        ShowAmountCommand(String amount) {
            // Tag and strategy: AddToEndSingleStrategy removes an earlier command of this kind and
            // adds this one at the end.
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showAmount(amount);
        }
    }

    /**
     * Keeps the items list it was given and hands that same list to each view on replay.
     */
    public class ShowItemsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<? extends Object> items;

        ShowItemsCommand(List<? extends Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showItems(items);
        }
    }

    /**
     * A class of its own, so under add-to-end-single it never replaces a ShowItemsCommand, nor the
     * reverse.
     */
    public class ShowCtaItemsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<? extends Object> items;

        ShowCtaItemsCommand(List<? extends Object> items) {
            super("showCtaItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showCtaItems(items);
        }
    }

    /**
     * The saved id is final, so every replay uses the value from the call that made this command.
     */
    public class ShowTransactionIdCommand extends ViewCommand<PaymentSuccessView> {
        public final String transactionId;

        ShowTransactionIdCommand(String transactionId) {
            super("showTransactionId", AddToEndSingleStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showTransactionId(transactionId);
        }
    }

    /**
     * Under the one-execution strategy the queue drops it after a view has run it, so a later
     * attach does not navigate again.
     */
    public class OpenMainTabCommand extends ViewCommand<PaymentSuccessView> {
        public final DebtType debtType;

        OpenMainTabCommand(DebtType debtType) {
            super("openMainTab", OneExecutionStateStrategy.class);
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openMainTab(debtType);
        }
    }

    /**
     * Carries the link until a view runs it; with no view attached it waits in the queue.
     */
    public class OpenDeepLinkCommand extends ViewCommand<PaymentSuccessView> {
        public final String link;

        OpenDeepLinkCommand(String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openDeepLink(link);
        }
    }

    /**
     * Carries one string like OpenWebPageCommand and OpenExternalCommand, but calls the view's
     * openUrl.
     */
    public class OpenUrlCommand extends ViewCommand<PaymentSuccessView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openUrl(url);
        }
    }

    /**
     * Keeps both arguments, so a run deferred until a view attaches passes the same pair.
     */
    public class OpenUinFindCommand extends ViewCommand<PaymentSuccessView> {
        public final UinInfoNumberData numberInfo;
        public final DebtType debtType;

        OpenUinFindCommand(UinInfoNumberData numberInfo, DebtType debtType) {
            super("openUinFind", OneExecutionStateStrategy.class);
            this.numberInfo = numberInfo;
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openUinFind(numberInfo, debtType);
        }
    }

    /**
     * Has no fields, so every instance applies the same call.
     */
    public class ShowReceiptInfoCommand extends ViewCommand<PaymentSuccessView> {

        ShowReceiptInfoCommand() {
            super("showReceiptInfo", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showReceiptInfo();
        }
    }

    /**
     * Holds the list for setItems, with its own place in the queue apart from ShowItemsCommand.
     */
    public class SetItemsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<? extends Object> items;

        SetItemsCommand(List<? extends Object> items) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.setItems(items);
        }
    }

    /**
     * Holds the list for setCtaItems; replayed at its own place in the queue.
     */
    public class SetCtaItemsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<? extends Object> items;

        SetCtaItemsCommand(List<? extends Object> items) {
            super("setCtaItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.setCtaItems(items);
        }
    }

    /**
     * Fieldless and one-shot: after a view has run it, it is gone from the queue.
     */
    public class ShowProgressDialogCommand extends ViewCommand<PaymentSuccessView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showProgressDialog();
        }
    }

    /**
     * The payload waits here if no view is attached and goes to the next view on attach.
     */
    public class ShareReceiptCommand extends ViewCommand<PaymentSuccessView> {
        public final Bundle payload;

        ShareReceiptCommand(Bundle payload) {
            super("shareReceipt", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.shareReceipt(payload);
        }
    }

    /**
     * resId is stored as a plain int; the view resolves it when the command is applied.
     */
    public class SetButtonTextCommand extends ViewCommand<PaymentSuccessView> {
        public final int resId;

        SetButtonTextCommand(int resId) {
            super("setButtonText", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.setButtonText(resId);
        }
    }

    /**
     * Fieldless and kept in the queue, so each new view sets the icon.
     */
    public class SetIconImageCommand extends ViewCommand<PaymentSuccessView> {

        SetIconImageCommand() {
            super("setIconImage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.setIconImage();
        }
    }

    /**
     * Holds the number info and debt type for openRenbeLixFind until a view runs it once.
     */
    public class OpenRenbeLixFindCommand extends ViewCommand<PaymentSuccessView> {
        public final UinInfoNumberData numberInfo;
        public final DebtType debtType;

        OpenRenbeLixFindCommand(UinInfoNumberData numberInfo, DebtType debtType) {
            super("openRenbeLixFind", OneExecutionStateStrategy.class);
            this.numberInfo = numberInfo;
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openRenbeLixFind(numberInfo, debtType);
        }
    }

    /**
     * Holds the email to prefill; the command is dropped once a view has run it.
     */
    public class ShowEmailDialogCommand extends ViewCommand<PaymentSuccessView> {
        public final String email;

        ShowEmailDialogCommand(String email) {
            super("showEmailDialog", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showEmailDialog(email);
        }
    }

    /**
     * error is an Integer and may be null; it is stored and passed on as given.
     */
    public class ShowEmailErrorCommand extends ViewCommand<PaymentSuccessView> {
        public final Integer error;

        ShowEmailErrorCommand(Integer error) {
            super("showEmailError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showEmailError(error);
        }
    }

    /**
     * One-shot counterpart of HideDialogCommand.
     */
    public class DismissDialogCommand extends ViewCommand<PaymentSuccessView> {

        DismissDialogCommand() {
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.dismissDialog();
        }
    }

    /**
     * Kept in the queue, so every view that attaches runs showSheet on replay.
     */
    public class ShowSheetCommand extends ViewCommand<PaymentSuccessView> {

        ShowSheetCommand() {
            super("showSheet", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showSheet();
        }
    }

    /**
     * One-shot, so after it runs, only ShowSheetCommand remains in the queue.
     */
    public class HideBottomSheetCommand extends ViewCommand<PaymentSuccessView> {

        HideBottomSheetCommand() {
            super("hideBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hideBottomSheet();
        }
    }

    /**
     * Fieldless, one-shot bottom sheet move.
     */
    public class ExpandBottomSheetCommand extends ViewCommand<PaymentSuccessView> {

        ExpandBottomSheetCommand() {
            super("expandBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.expandBottomSheet();
        }
    }

    /**
     * Holds the page's url for openWebPage until a view runs it.
     */
    public class OpenWebPageCommand extends ViewCommand<PaymentSuccessView> {
        public final String url;

        OpenWebPageCommand(String url) {
            super("openWebPage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openWebPage(url);
        }
    }

    /**
     * Fieldless, one-shot, like the expand command.
     */
    public class CollapseBottomSheetCommand extends ViewCommand<PaymentSuccessView> {

        CollapseBottomSheetCommand() {
            super("collapseBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.collapseBottomSheet();
        }
    }

    /**
     * One-shot; waits in the queue only while no view is attached.
     */
    public class ShowFeedbackDialogCommand extends ViewCommand<PaymentSuccessView> {

        ShowFeedbackDialogCommand() {
            super("showFeedbackDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showFeedbackDialog();
        }
    }

    /**
     * One-shot, handled like ShowFeedbackDialogCommand.
     */
    public class ShowRatingDialogCommand extends ViewCommand<PaymentSuccessView> {

        ShowRatingDialogCommand() {
            super("showRatingDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showRatingDialog();
        }
    }

    /**
     * One-shot keyboard command with no fields.
     */
    public class HideKeyboardCommand extends ViewCommand<PaymentSuccessView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hideKeyboard();
        }
    }

    /**
     * One-shot, a separate class from HideKeyboardCommand with its own view method.
     */
    public class DismissKeyboardCommand extends ViewCommand<PaymentSuccessView> {

        DismissKeyboardCommand() {
            super("dismissKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.dismissKeyboard();
        }
    }

    /**
     * Holds the debt type for openMainWithTagFromPayment until a view runs it.
     */
    public class OpenMainWithTagFromPaymentCommand extends ViewCommand<PaymentSuccessView> {
        public final DebtType debtType;

        OpenMainWithTagFromPaymentCommand(DebtType debtType) {
            super("openMainWithTagFromPayment", OneExecutionStateStrategy.class);
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openMainWithTagFromPayment(debtType);
        }
    }

    /**
     * Add-to-end-single, so it stays queued and runs again on each replay.
     */
    public class HideDialogCommand extends ViewCommand<PaymentSuccessView> {

        HideDialogCommand() {
            super("hideDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hideDialog();
        }
    }

    /**
     * Fieldless and kept for replay.
     */
    public class ShowSuccessCommand extends ViewCommand<PaymentSuccessView> {

        ShowSuccessCommand() {
            super("showSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showSuccess();
        }
    }

    /**
     * Its own class, so it replaces only an earlier ShowPreviewCommand, never a
     * HidePreviewCommand.
     */
    public class ShowPreviewCommand extends ViewCommand<PaymentSuccessView> {

        ShowPreviewCommand() {
            super("showPreview", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showPreview();
        }
    }

    /**
     * Kept beside ShowPreviewCommand; queue order decides which runs last.
     */
    public class HidePreviewCommand extends ViewCommand<PaymentSuccessView> {

        HidePreviewCommand() {
            super("hidePreview", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hidePreview();
        }
    }

    /**
     * One-shot, so a new view does not open the details again.
     */
    public class OpenDetailsCommand extends ViewCommand<PaymentSuccessView> {

        OpenDetailsCommand() {
            super("openDetails", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openDetails();
        }
    }

    /**
     * Holds the email for the prompt and is kept, so each new view gets the latest.
     */
    public class ShowEmailPromptCommand extends ViewCommand<PaymentSuccessView> {
        public final String email;

        ShowEmailPromptCommand(String email) {
            super("showEmailPrompt", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showEmailPrompt(email);
        }
    }

    /**
     * Holds the url for openExternal until a view runs it once.
     */
    public class OpenExternalCommand extends ViewCommand<PaymentSuccessView> {
        public final String url;

        OpenExternalCommand(String url) {
            super("openExternal", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openExternal(url);
        }
    }

    /**
     * Holds the link for openInApp until a view runs it once.
     */
    public class OpenInAppCommand extends ViewCommand<PaymentSuccessView> {
        public final String link;

        OpenInAppCommand(String link) {
            super("openInApp", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.openInApp(link);
        }
    }

    /**
     * Kept beside HideLoadingCommand; only the latest of each stays in the queue.
     */
    public class ShowLoadingCommand extends ViewCommand<PaymentSuccessView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showLoading();
        }
    }

    /**
     * Fieldless and kept for replay.
     */
    public class HideLoadingCommand extends ViewCommand<PaymentSuccessView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hideLoading();
        }
    }

    /**
     * Kept in the queue apart from ShowEmailErrorCommand; replay order follows the latest calls.
     */
    public class ClearEmailErrorCommand extends ViewCommand<PaymentSuccessView> {

        ClearEmailErrorCommand() {
            super("clearEmailError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.clearEmailError();
        }
    }

    /**
     * Fieldless and kept for replay.
     */
    public class HideEmailFormCommand extends ViewCommand<PaymentSuccessView> {

        HideEmailFormCommand() {
            super("hideEmailForm", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.hideEmailForm();
        }
    }

    /**
     * Fieldless and kept, so the saved state is replayed.
     */
    public class ShowEmailSavedCommand extends ViewCommand<PaymentSuccessView> {

        ShowEmailSavedCommand() {
            super("showEmailSaved", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showEmailSaved();
        }
    }

    /**
     * The error Bundle waits here only until a view runs the command once.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentSuccessView> {
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showError(errorBundle);
        }
    }

    /**
     * Keeps the message resource id for replay; a newer call replaces it.
     */
    public class ShowMessageCommand extends ViewCommand<PaymentSuccessView> {
        public final int messageRes;

        ShowMessageCommand(int messageRes) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(PaymentSuccessView view) {
            view.showMessage(messageRes);
        }
    }
}
