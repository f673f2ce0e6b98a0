/*
 * Sits between the presenter and the attached payment pre-success views: every method turns its
 * call into a command, updates the command queue by that command's strategy and, when a view is
 * attached, forwards the call to each view and then finishes the command. Screen content (amount,
 * lists, title and subtitle, transaction id, bottom sheet) uses AddToEndSingleStrategy, so the
 * queue keeps just its latest call; sharing, dialogs and navigation use OneExecutionStateStrategy,
 * so each waits in the queue until a view has run it once.
 */
package presuccessview;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Moxy view state, in the form that moxy-compiler writes: each call is recorded as a command and
 * replayed to a view that attaches later.
 */
public class PaymentPreSuccessViewState extends MvpViewState<PaymentPreSuccessView> implements PaymentPreSuccessView {

    @Override
    public void showAmount(String amount) {
        ShowAmountCommand showAmountCommand = new ShowAmountCommand(amount);
        // The queue changes before any view is checked, so the latest amount is kept even while no
        // view is attached and is shown when one attaches.
        viewCommands.beforeApply(showAmountCommand);
        // With no view the method stops before afterApply; for replace-the-last commands this
        // changes nothing, as AddToEndSingleStrategy does nothing after applying.
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showAmount(amount);
        }
        viewCommands.afterApply(showAmountCommand);
    }

    @Override
    public void showItems(List<? extends Object> items) {
        ShowItemsCommand showItemsCommand = new ShowItemsCommand(items);
        // The last list passed is the one a new view receives; the list from an earlier call is
        // dropped from the queue.
        viewCommands.beforeApply(showItemsCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(showItemsCommand);
    }

    @Override
    public void showCtaItems(List<? extends Object> items) {
        // CTA items are queued apart from the main items, so setting one list never drops the
        // other.
        ShowCtaItemsCommand showCtaItemsCommand = new ShowCtaItemsCommand(items);
        viewCommands.beforeApply(showCtaItemsCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showCtaItems(items);
        }
        viewCommands.afterApply(showCtaItemsCommand);
    }

    @Override
    public void setTitleRes(int resId) {
        // resId is passed on unchanged; a view that attaches later gets only the latest one and
        // sets its title from it.
        SetTitleResCommand setTitleResCommand = new SetTitleResCommand(resId);
        viewCommands.beforeApply(setTitleResCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.setTitleRes(resId);
        }
        viewCommands.afterApply(setTitleResCommand);
    }

    @Override
    public void setSubtitleRes(int resId) {
        SetSubtitleResCommand setSubtitleResCommand = new SetSubtitleResCommand(resId);
        viewCommands.beforeApply(setSubtitleResCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.setSubtitleRes(resId);
        }
        viewCommands.afterApply(setSubtitleResCommand);
    }

    @Override
    public void showTransactionId(String transactionId) {
        // The transaction id is screen content, so it is replayed to every view that attaches, not
        // shown just once.
        ShowTransactionIdCommand showTransactionIdCommand = new ShowTransactionIdCommand(transactionId);
        viewCommands.beforeApply(showTransactionIdCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showTransactionId(transactionId);
        }
        viewCommands.afterApply(showTransactionIdCommand);
    }

    @Override
    public void shareData(Bundle payload) {
        // shareData is one-off: if no view is attached, the payload waits in the queue and is
        // shared once when a view attaches, not on every reattach.
        ShareDataCommand shareDataCommand = new ShareDataCommand(payload);
        viewCommands.beforeApply(shareDataCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.shareData(payload);
        }
        // For a one-off command afterApply removes it from the queue now that the views have run
        // it.
        viewCommands.afterApply(shareDataCommand);
    }

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand showInfoDialogCommand = new ShowInfoDialogCommand();
        // Both dialogs are one-off, so a dialog opened once is not reopened when the view is
        // recreated.
        viewCommands.beforeApply(showInfoDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showInfoDialog();
        }
        viewCommands.afterApply(showInfoDialogCommand);
    }

    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand showConfirmDialogCommand = new ShowConfirmDialogCommand();
        // Info and confirm dialogs are different commands, so calling both while detached opens
        // both, in call order, once a view attaches.
        viewCommands.beforeApply(showConfirmDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.showConfirmDialog();
        }
        viewCommands.afterApply(showConfirmDialogCommand);
    }

    @Override
    public void expandBottomSheet() {
        // Expand and collapse are different command classes, so neither replaces the other: after
        // expand, collapse, expand the queue holds collapse then expand, and a new view ends up
        // expanded.
        ExpandBottomSheetCommand expandBottomSheetCommand = new ExpandBottomSheetCommand();
        viewCommands.beforeApply(expandBottomSheetCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.expandBottomSheet();
        }
        viewCommands.afterApply(expandBottomSheetCommand);
    }

    @Override
    public void collapseBottomSheet() {
        // Collapse is queued like expand; whichever of the two was called last is replayed last
        // and decides the sheet's final state.
        CollapseBottomSheetCommand collapseBottomSheetCommand = new CollapseBottomSheetCommand();
        viewCommands.beforeApply(collapseBottomSheetCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.collapseBottomSheet();
        }
        viewCommands.afterApply(collapseBottomSheetCommand);
    }

    @Override
    public void openMainTab(DebtType debtType) {
        // Navigation commands are one-off; a call made while detached still navigates, once, when
        // the next view attaches.
        OpenMainTabCommand openMainTabCommand = new OpenMainTabCommand(debtType);
        viewCommands.beforeApply(openMainTabCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.openMainTab(debtType);
        }
        viewCommands.afterApply(openMainTabCommand);
    }

    @Override
    public void openDeepLink(String link) {
        // openDeepLink, openLink and openUrl are separate commands, so on replay each reaches the
        // view through its own method.
        OpenDeepLinkCommand openDeepLinkCommand = new OpenDeepLinkCommand(link);
        viewCommands.beforeApply(openDeepLinkCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.openDeepLink(link);
        }
        viewCommands.afterApply(openDeepLinkCommand);
    }

    @Override
    public void openLink(String url) {
        // Each one-off call is queued on its own, so two links opened while detached both open, in
        // call order, once a view attaches.
        OpenLinkCommand openLinkCommand = new OpenLinkCommand(url);
        viewCommands.beforeApply(openLinkCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.openLink(url);
        }
        viewCommands.afterApply(openLinkCommand);
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(openUrlCommand);
    }

    @Override
    public void openUinFind(UinInfoNumberData numberInfo, DebtType debtType) {
        // Both arguments are stored together, so the replay passes the same number info and debt
        // type.
        OpenUinFindCommand openUinFindCommand = new OpenUinFindCommand(numberInfo, debtType);
        viewCommands.beforeApply(openUinFindCommand);
        if (hasNotView()) {
            return;
        }
        for (PaymentPreSuccessView view : views) {
            view.openUinFind(numberInfo, debtType);
        }
        viewCommands.afterApply(openUinFindCommand);
    }

    /**
     * Each command keeps the call's arguments in final fields; the first constructor argument
     * names the command and the second picks its strategy.
     */
    public class ShowAmountCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String amount;

        ShowAmountCommand(String amount) {
            // AddToEndSingleStrategy drops any queued ShowAmountCommand when this one is added.
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        /**
         * The queue calls apply when it replays to a newly attached view; it re-runs the call with
         * the stored arguments.
         */
        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showAmount(this.amount);
        }
    }

    public class ShowItemsCommand extends ViewCommand<PaymentPreSuccessView> {
        public final List<? extends Object> items;

        ShowItemsCommand(List<? extends Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            // AddToEndSingleStrategy keeps just the newest ShowItemsCommand.
            this.items = items;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showItems(this.items);
        }
    }

    public class ShowCtaItemsCommand extends ViewCommand<PaymentPreSuccessView> {
        public final List<? extends Object> items;

        ShowCtaItemsCommand(List<? extends Object> items) {
            super("showCtaItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showCtaItems(this.items);
        }
    }

    public class SetTitleResCommand extends ViewCommand<PaymentPreSuccessView> {
        public final int resId;

        SetTitleResCommand(int resId) {
            super("setTitleRes", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.setTitleRes(this.resId);
        }
    }

    public class SetSubtitleResCommand extends ViewCommand<PaymentPreSuccessView> {
        public final int resId;

        /**
         * A separate class from SetTitleResCommand, so title and subtitle do not replace each
         * other in the queue.
         */
        SetSubtitleResCommand(int resId) {
            super("setSubtitleRes", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.setSubtitleRes(this.resId);
        }
    }

    public class ShowTransactionIdCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String transactionId;

        ShowTransactionIdCommand(String transactionId) {
            super("showTransactionId", AddToEndSingleStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showTransactionId(this.transactionId);
        }
    }

    public class ShareDataCommand extends ViewCommand<PaymentPreSuccessView> {
        public final Bundle payload;

        ShareDataCommand(Bundle payload) {
            // OneExecutionStateStrategy keeps the command until afterApply, so the share happens
            // once per call.
            super("shareData", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.shareData(this.payload);
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<PaymentPreSuccessView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showInfoDialog();
        }
    }

    public class ShowConfirmDialogCommand extends ViewCommand<PaymentPreSuccessView> {
        ShowConfirmDialogCommand() {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.showConfirmDialog();
        }
    }

    public class ExpandBottomSheetCommand extends ViewCommand<PaymentPreSuccessView> {
        ExpandBottomSheetCommand() {
            super("expandBottomSheet", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.expandBottomSheet();
        }
    }

    public class CollapseBottomSheetCommand extends ViewCommand<PaymentPreSuccessView> {
        CollapseBottomSheetCommand() {
            super("collapseBottomSheet", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.collapseBottomSheet();
        }
    }

    public class OpenMainTabCommand extends ViewCommand<PaymentPreSuccessView> {
        public final DebtType debtType;

        OpenMainTabCommand(DebtType debtType) {
            // openMainTab is one-off, so the tab opens once and a reattached view is not sent to
            // it again.
            super("openMainTab", OneExecutionStateStrategy.class);
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.openMainTab(this.debtType);
        }
    }

    public class OpenDeepLinkCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String link;

        OpenDeepLinkCommand(String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.openDeepLink(this.link);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String url;

        OpenLinkCommand(String url) {
            // OneExecutionStateStrategy removes this command after its first run on a view.
            super("openLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.openLink(this.url);
        }
    }

    public class OpenUrlCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.openUrl(this.url);
        }
    }

    /**
     * Holds both arguments for a single replay of openUinFind; once run, the command leaves the
     * queue.
     */
    public class OpenUinFindCommand extends ViewCommand<PaymentPreSuccessView> {
        public final UinInfoNumberData numberInfo;
        public final DebtType debtType;

        OpenUinFindCommand(UinInfoNumberData numberInfo, DebtType debtType) {
            super("openUinFind", OneExecutionStateStrategy.class);
            this.numberInfo = numberInfo;
            this.debtType = debtType;
        }

        @Override
        public void apply(PaymentPreSuccessView mvpView) {
            mvpView.openUinFind(this.numberInfo, this.debtType);
        }
    }
}
