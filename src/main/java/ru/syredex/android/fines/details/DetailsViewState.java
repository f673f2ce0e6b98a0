/*
 * Implements DetailsView by turning each call into a Moxy ViewCommand, so the presenter can call
 * the screen whether or not one is attached. Every method builds its command and lets
 * viewCommands.beforeApply queue it under the command's strategy. It then passes the call straight
 * to each attached view and lets afterApply prune the queue. The strategy decides what is replayed
 * when a view attaches later: AddToEndSingleStrategy keeps only the newest command of a kind, and
 * OneExecutionStateStrategy keeps a command only until it has run once. The nested command classes
 * hold each call's arguments, so a replay repeats the exact call.
 */
package ru.syredex.android.fines.details;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs;
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs;
import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;

/**
 * Keeps the fine details screen's latest state for each call (the rows, the toolbar, the pay
 * buttons, the progress), and delivers one-shot actions (dialogs, links, leaving) once.
 */
public class DetailsViewState extends MvpViewState<DetailsView> implements DetailsView {

    @Override
    public void showLoading() {
        // The command is built and queued before the view check. That order lets a call made while
        // no view is attached still reach a view that attaches later.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        // With no view attached, the method stops after queuing. The queued command runs when a
        // view attaches, so a loading state asked for while the screen is being recreated is not
        // lost.
        if (hasNotView()) {
            return;
        }

        // views holds the attached views, and each one gets the method called directly. The
        // command object is only used for later replay.
        for (DetailsView view : views) {
            view.showLoading();
        }

        // For this one-shot command, afterApply removes it from the queue, so a view that attaches
        // afterwards is not shown loading again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // Also one-shot: once it has run it leaves the queue, while a call made with no view waits
        // until one attaches.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle errorBundle) {
        // The command keeps the same Bundle object it was given. The presenter builds that Bundle
        // with errorToBundle when a load or a report fails.
        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Progress shown and progress hidden are separate command classes, and each is kept once.
        // For example, show, hide, show with no view: the second show displaces the first, the
        // queue becomes [hide, show], and a new view ends with the progress showing.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // The reverse case: show then hide leaves [show, hide], which is replayed in that order,
        // so a new view ends with the progress hidden.
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(int resId) {
        // One-shot. The presenter sends short notices here, such as the marked-paid and
        // report-sent strings, which a re-attached screen therefore does not get again.
        ShowTitleCommand command = new ShowTitleCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showTitle(resId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showIncorrectDataDialog(IncorrectDataArgs args) {
        // Dialog requests are one-shot, so a dialog opened once is not opened a second time on
        // re-attach.
        ShowIncorrectDataDialogCommand command = new ShowIncorrectDataDialogCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showIncorrectDataDialog(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotEnoughDataDialog(NotEnoughDataArgs args) {
        ShowNotEnoughDataDialogCommand command = new ShowNotEnoughDataDialogCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showNotEnoughDataDialog(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog(String message, int title, int cancel) {
        // The presenter reaches this through DetailsView.DefaultImpls.showErrorDialogDefault,
        // passing 0 for title and cancel together with a mask.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message, title, cancel);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showErrorDialog(message, title, cancel);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        // Kept for replay: the newest showSuccess stays queued, and a view that attaches later
        // gets it again.
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Kept for replay, newest only. The presenter sends the fine's description here, or its
        // UIN when the description is blank.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // The String overload of showError gets its own command class, ShowError1Command, because
        // ShowErrorCommand already carries the Bundle form.
        ShowError1Command command = new ShowError1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentResult(String message, String highlightedPart, int icon) {
        // One-shot: a payment result is shown once, not replayed.
        ShowPaymentResultCommand command = new ShowPaymentResultCommand(message, highlightedPart, icon);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showPaymentResult(message, highlightedPart, icon);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentTypes(List types) {
        // The presenter sends the list rows built by rows() through this raw List. The newest list
        // is kept and replayed, so a recreated screen gets its rows back without a reload.
        ShowPaymentTypesCommand command = new ShowPaymentTypesCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showPaymentTypes(types);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBanks(List<String> banks) {
        // One-shot.
        ShowBanksCommand command = new ShowBanksCommand(banks);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showBanks(banks);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setAmount(float fineAmount, int resAmount, int resWord, float amount) {
        // onListScrolled drives this with the toolbar's scroll fraction, text colour, background
        // colour and elevation. Only the newest command is kept, so 40 scroll events with no view
        // replay as one call.
        SetAmountCommand command = new SetAmountCommand(fineAmount, resAmount, resWord, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.setAmount(fineAmount, resAmount, resWord, amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPayButtonListener(ProgressPayButton.Type listener) {
        // Kept, newest only: after load's LOADING and then SUCCESS, a re-attached view replays
        // just SUCCESS.
        SetPayButtonListenerCommand command = new SetPayButtonListenerCommand(listener);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.setPayButtonListener(listener);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPayButtonError(String message, Integer buttonText, Integer buttonIcon, boolean isError) {
        // Kept for replay. buttonText and buttonIcon may be null, and the presenter passes isError
        // true only when the failure carried a server message.
        SetPayButtonErrorCommand command = new SetPayButtonErrorCommand(message, buttonText, buttonIcon, isError);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.setPayButtonError(message, buttonText, buttonIcon, isError);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updatePayButtons(PaymentTypesModel.PaymentTypes selectedType, boolean docsVisible, Integer redirectButtonText, Integer cachButtonText, Integer cardButtonText, Integer tooltipText, boolean isEnabled, long amount) {
        // Kept, newest only. The Integer text arguments may be null, since the presenter passes
        // null for texts it leaves unset. amount is the fine's sum as a long.
        UpdatePayButtonsCommand command = new UpdatePayButtonsCommand(selectedType, docsVisible, redirectButtonText, cachButtonText, cardButtonText, tooltipText, isEnabled, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.updatePayButtons(selectedType, docsVisible, redirectButtonText, cachButtonText, cardButtonText, tooltipText, isEnabled, amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // One-shot. If no view is attached, it waits in the queue and runs closeScreen on the
        // first view that attaches.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentLink(String link) {
        // One-shot. The presenter's COPY_UIN row sends the fine's UIN through here.
        ShowPaymentLinkCommand command = new ShowPaymentLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showPaymentLink(link);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentInfo(long fine, GetPaymentInfoUseCase.PaymentInfoResult paymentInfoData) {
        // One-shot. fine is the fine's amount and paymentInfoData is the use case's result.
        ShowPaymentInfoCommand command = new ShowPaymentInfoCommand(fine, paymentInfoData);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DetailsView view : views) {
            view.showPaymentInfo(fine, paymentInfoData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each nested command stores its call's arguments in final fields and repeats the call in
     * apply. The super call gives the tag and the strategy class that viewCommands follows.
     */
    public class ShowLoadingCommand extends ViewCommand<DetailsView> {
        ShowLoadingCommand() {
            // OneExecutionStateStrategy: queued in beforeApply, then removed in afterApply or
            // right after its replay on attach.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<DetailsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DetailsView> {
        /**
         * Read by apply on replay, so a queued error shows with its original Bundle.
         */
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showError(errorBundle);
        }
    }

    public class ShowProgressCommand extends ViewCommand<DetailsView> {
        ShowProgressCommand() {
            // AddToEndSingleStrategy: beforeApply drops an earlier queued ShowProgressCommand and
            // appends this one, and afterApply leaves it queued for replay.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<DetailsView> {
        HideProgressCommand() {
            // A class of its own, so it does not displace a queued ShowProgressCommand. Their
            // order in the queue sets the state a new view ends in.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowTitleCommand extends ViewCommand<DetailsView> {
        /**
         * A string resource id; the presenter passes R.string values.
         */
        public final int resId;

        ShowTitleCommand(int resId) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showTitle(resId);
        }
    }

    public class ShowIncorrectDataDialogCommand extends ViewCommand<DetailsView> {
        public final IncorrectDataArgs args;

        ShowIncorrectDataDialogCommand(IncorrectDataArgs args) {
            super("showIncorrectDataDialog", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showIncorrectDataDialog(args);
        }
    }

    public class ShowNotEnoughDataDialogCommand extends ViewCommand<DetailsView> {
        public final NotEnoughDataArgs args;

        ShowNotEnoughDataDialogCommand(NotEnoughDataArgs args) {
            super("showNotEnoughDataDialog", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showNotEnoughDataDialog(args);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<DetailsView> {
        public final String message;
        public final int title;
        public final int cancel;

        ShowErrorDialogCommand(String message, int title, int cancel) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
            this.title = title;
            this.cancel = cancel;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showErrorDialog(message, title, cancel);
        }
    }

    /**
     * Kept for replay like the progress commands, newest instance only.
     */
    public class ShowSuccessCommand extends ViewCommand<DetailsView> {
        ShowSuccessCommand() {
            super("showSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showSuccess();
        }
    }

    /**
     * The newest message displaces any earlier queued ShowMessageCommand.
     */
    public class ShowMessageCommand extends ViewCommand<DetailsView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class ShowError1Command extends ViewCommand<DetailsView> {
        public final String message;

        ShowError1Command(String message) {
            // Same tag string as ShowErrorCommand. Under the one-shot strategy each command is
            // queued and removed on its own, so neither displaces the other.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowPaymentResultCommand extends ViewCommand<DetailsView> {
        public final String message;
        public final String highlightedPart;
        public final int icon;

        ShowPaymentResultCommand(String message, String highlightedPart, int icon) {
            super("showPaymentResult", OneExecutionStateStrategy.class);
            this.message = message;
            this.highlightedPart = highlightedPart;
            this.icon = icon;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showPaymentResult(message, highlightedPart, icon);
        }
    }

    public class ShowPaymentTypesCommand extends ViewCommand<DetailsView> {
        /**
         * Raw List: apply passes it on unchanged, whatever element type the caller used.
         */
        public final List types;

        ShowPaymentTypesCommand(List types) {
            super("showPaymentTypes", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showPaymentTypes(types);
        }
    }

    public class ShowBanksCommand extends ViewCommand<DetailsView> {
        public final List<String> banks;

        ShowBanksCommand(List<String> banks) {
            // One-shot, unlike the payment types list, so a bank list is not shown again on
            // re-attach.
            super("showBanks", OneExecutionStateStrategy.class);
            this.banks = banks;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showBanks(banks);
        }
    }

    public class SetAmountCommand extends ViewCommand<DetailsView> {
        /**
         * In the presenter's use this is the scroll fraction from 0 to 1; resAmount is an ARGB
         * text colour, resWord an ARGB background colour, and amount the elevation.
         */
        public final float fineAmount;
        public final int resAmount;
        public final int resWord;
        public final float amount;

        SetAmountCommand(float fineAmount, int resAmount, int resWord, float amount) {
            super("setAmount", AddToEndSingleStrategy.class);
            this.fineAmount = fineAmount;
            this.resAmount = resAmount;
            this.resWord = resWord;
            this.amount = amount;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.setAmount(fineAmount, resAmount, resWord, amount);
        }
    }

    public class SetPayButtonListenerCommand extends ViewCommand<DetailsView> {
        /**
         * Holds a ProgressPayButton.Type state; the presenter sends LOADING, SUCCESS or ERROR.
         */
        public final ProgressPayButton.Type listener;

        SetPayButtonListenerCommand(ProgressPayButton.Type listener) {
            super("setPayButtonListener", AddToEndSingleStrategy.class);
            this.listener = listener;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.setPayButtonListener(listener);
        }
    }

    public class SetPayButtonErrorCommand extends ViewCommand<DetailsView> {
        public final String message;
        public final Integer buttonText;
        public final Integer buttonIcon;
        /**
         * Kept alongside the texts so a replay restores the same error look.
         */
        public final boolean isError;

        SetPayButtonErrorCommand(String message, Integer buttonText, Integer buttonIcon, boolean isError) {
            super("setPayButtonError", AddToEndSingleStrategy.class);
            this.message = message;
            this.buttonText = buttonText;
            this.buttonIcon = buttonIcon;
            this.isError = isError;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.setPayButtonError(message, buttonText, buttonIcon, isError);
        }
    }

    public class UpdatePayButtonsCommand extends ViewCommand<DetailsView> {
        /**
         * The presenter passes its whole PaymentTypes here, not one chosen type.
         */
        public final PaymentTypesModel.PaymentTypes selectedType;
        public final boolean docsVisible;
        public final Integer redirectButtonText;
        /**
         * The presenter fills this with the discount text while a discount is active, and null
         * otherwise.
         */
        public final Integer cachButtonText;
        public final Integer cardButtonText;
        public final Integer tooltipText;
        public final boolean isEnabled;
        /**
         * The fine's sum, the same value the presenter gets from fine.amount.
         */
        public final long amount;

        UpdatePayButtonsCommand(PaymentTypesModel.PaymentTypes selectedType, boolean docsVisible, Integer redirectButtonText, Integer cachButtonText, Integer cardButtonText, Integer tooltipText, boolean isEnabled, long amount) {
            super("updatePayButtons", AddToEndSingleStrategy.class);
            this.selectedType = selectedType;
            this.docsVisible = docsVisible;
            this.redirectButtonText = redirectButtonText;
            this.cachButtonText = cachButtonText;
            this.cardButtonText = cardButtonText;
            this.tooltipText = tooltipText;
            this.isEnabled = isEnabled;
            this.amount = amount;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.updatePayButtons(selectedType, docsVisible, redirectButtonText, cachButtonText, cardButtonText, tooltipText, isEnabled, amount);
        }
    }

    public class CloseScreenCommand extends ViewCommand<DetailsView> {
        CloseScreenCommand() {
            // One-shot, so closing is not repeated on a later attach.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class ShowPaymentLinkCommand extends ViewCommand<DetailsView> {
        public final String link;

        ShowPaymentLinkCommand(String link) {
            super("showPaymentLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showPaymentLink(link);
        }
    }

    public class ShowPaymentInfoCommand extends ViewCommand<DetailsView> {
        /**
         * The fine's amount, as sent by loadPaymentInfo.
         */
        public final long fine;
        public final GetPaymentInfoUseCase.PaymentInfoResult paymentInfoData;

        ShowPaymentInfoCommand(long fine, GetPaymentInfoUseCase.PaymentInfoResult paymentInfoData) {
            super("showPaymentInfo", OneExecutionStateStrategy.class);
            this.fine = fine;
            this.paymentInfoData = paymentInfoData;
        }

        @Override
        public void apply(DetailsView mvpView) {
            mvpView.showPaymentInfo(fine, paymentInfoData);
        }
    }
}
