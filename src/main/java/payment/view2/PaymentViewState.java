/*
 * Keeps the payment screen's view calls so they reach views that attach later, on top of Moxy's
 * MvpViewState. Each PaymentView method wraps its arguments in a nested ViewCommand, passes it to
 * viewCommands.beforeApply, calls every view in views, then calls afterApply; the command's
 * strategy decides what the queue keeps. When a view attaches, queued commands are replayed
 * through apply, which repeats the call with the stored arguments. Commands for the list, the pay
 * buttons and the payment panel are kept as latest state; the others are one-shot.
 */
package payment.view2;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.quiz.dialog.QuizDialogArgs;
import ru.syredex.android.main.popup.v2.item.core.DocPopup;
import ru.syredex.android.payment.entities.PaymentType;

// Records each call as a command for later replay and forwards it to the attached views.
public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    /**
     * beforeApply must come before the attachment check: with no view attached the method returns
     * early, afterApply is skipped, and the one-shot command stays queued, so the first view to
     * attach still scrolls once.
     */
    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.scrollToTop();
        }

        // afterApply lets the one-shot strategy drop the command once the views have run it, so a
        // later attach does not scroll again.
        viewCommands.afterApply(command);
    }

    @Override
    public void animateShowSuccessView() {
        AnimateShowSuccessViewCommand command = new AnimateShowSuccessViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.animateShowSuccessView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Show and hide are separate one-shot commands; if both are called while no view is attached,
     * both stay queued and an attaching view runs them in call order, show then hide.
     */
    @Override
    public void animateHideSuccessView() {
        AnimateHideSuccessViewCommand command = new AnimateHideSuccessViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.animateHideSuccessView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag string passed to super names the command in the queue, and apply repeats the call on
     * one view when the queue is replayed.
     */
    public class ScrollToTopCommand extends ViewCommand<PaymentView> {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.scrollToTop();
        }
    }

    /**
     * A new instance is built on each call; it holds no arguments, so replay just repeats
     * animateShowSuccessView.
     */
    public class AnimateShowSuccessViewCommand extends ViewCommand<PaymentView> {

        AnimateShowSuccessViewCommand() {
            super("animateShowSuccessView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.animateShowSuccessView();
        }
    }

    public class AnimateHideSuccessViewCommand extends ViewCommand<PaymentView> {

        AnimateHideSuccessViewCommand() {
            super("animateHideSuccessView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.animateHideSuccessView();
        }
    }

    /**
     * The error code travels inside the command, so a view attaching before the command is
     * consumed receives the same code.
     */
    @Override
    public void showPaymentUnavailable(int errorCode) {
        ShowPaymentUnavailableCommand command = new ShowPaymentUnavailableCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPaymentUnavailable(errorCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The errorCode field is final and public, fixed when the command is built.
     */
    public class ShowPaymentUnavailableCommand extends ViewCommand<PaymentView> {

        public final int errorCode;

        ShowPaymentUnavailableCommand(int errorCode) {
            super("showPaymentUnavailable", OneExecutionStateStrategy.class);

            this.errorCode = errorCode;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPaymentUnavailable(errorCode);
        }
    }

    /**
     * updateList keeps only the latest state: with AddToEndSingleStrategy, calling it with list A
     * and then list B leaves just the B command queued, so a view attaching afterwards gets B with
     * B's withAnimation flag, not A.
     */
    @Override
    public void updateList(List items, boolean withAnimation) {
        UpdateListCommand command = new UpdateListCommand(items, withAnimation);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.updateList(items, withAnimation);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one updateList call; the strategy, not this class, decides whether it
     * survives later calls.
     */
    public class UpdateListCommand extends ViewCommand<PaymentView> {

        /**
         * The list reference is stored as given, so a replay passes the same list object that was
         * passed in.
         */
        public final List items;
        public final boolean withAnimation;

        UpdateListCommand(List items, boolean withAnimation) {
            // The tag is what AddToEndSingleStrategy matches to remove an older updateList
            // command; changing it changes which commands replace each other.
            super("updateList", AddToEndSingleStrategy.class);

            this.items = items;
            this.withAnimation = withAnimation;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.updateList(items, withAnimation);
        }
    }

    /**
     * A popup is delivered once; a view attaching after it has reached a view does not get the
     * popup again.
     */
    @Override
    public void showPopup(DocPopup popup) {
        ShowPopupCommand command = new ShowPopupCommand(popup);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showPopup(popup);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPopupCommand extends ViewCommand<PaymentView> {

        public final DocPopup popup;

        ShowPopupCommand(DocPopup popup) {
            super("showPopup", OneExecutionStateStrategy.class);

            this.popup = popup;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPopup(popup);
        }
    }

    /**
     * Queued only until a view has run it, so the screen is opened once rather than on every
     * attach.
     */
    @Override
    public void openAddInn() {
        OpenAddInnCommand command = new OpenAddInnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openAddInn();
        }

        viewCommands.afterApply(command);
    }

    public class OpenAddInnCommand extends ViewCommand<PaymentView> {

        OpenAddInnCommand() {
            super("openAddInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openAddInn();
        }
    }

    /**
     * Same one-shot handling: pending while no view is attached, dropped after delivery.
     */
    @Override
    public void openPaymentByOrder() {
        OpenPaymentByOrderCommand command = new OpenPaymentByOrderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openPaymentByOrder();
        }

        viewCommands.afterApply(command);
    }

    public class OpenPaymentByOrderCommand extends ViewCommand<PaymentView> {

        OpenPaymentByOrderCommand() {
            super("openPaymentByOrder", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPaymentByOrder();
        }
    }

    /**
     * Kept as state: only the newest price, cashback and saved-text triple stays queued, and each
     * view that attaches is handed that triple.
     */
    @Override
    public void initPayButton(String fullPrice, String fullCashback, String savedText) {
        InitPayButtonCommand command = new InitPayButtonCommand(fullPrice, fullCashback, savedText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.initPayButton(fullPrice, fullCashback, savedText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * All three strings are replayed exactly as passed, including null.
     */
    public class InitPayButtonCommand extends ViewCommand<PaymentView> {

        public final String fullPrice;
        public final String fullCashback;
        public final String savedText;

        InitPayButtonCommand(String fullPrice, String fullCashback, String savedText) {
            super("initPayButton", AddToEndSingleStrategy.class);

            this.fullPrice = fullPrice;
            this.fullCashback = fullCashback;
            this.savedText = savedText;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.initPayButton(fullPrice, fullCashback, savedText);
        }
    }

    /**
     * One-shot: the items, payment type and logic string are captured together, so a pending
     * command opens the payment with the arguments of its own call.
     */
    @Override
    public void openPayment(List items, PaymentType type, String logic) {
        OpenPaymentCommand command = new OpenPaymentCommand(items, type, logic);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openPayment(items, type, logic);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds one openPayment call's arguments for delivery to a view.
     */
    public class OpenPaymentCommand extends ViewCommand<PaymentView> {

        public final List items;
        public final PaymentType type;
        public final String logic;

        OpenPaymentCommand(List items, PaymentType type, String logic) {
            super("openPayment", OneExecutionStateStrategy.class);

            this.items = items;
            this.type = type;
            this.logic = logic;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPayment(items, type, logic);
        }
    }

    /**
     * Each call creates its own one-shot command, so two URLs opened with no view attached are
     * both queued and opened in order.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the url for a pending delivery.
     */
    public class OpenUrlCommand extends ViewCommand<PaymentView> {

        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);

            this.url = url;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void openDeeplink(String url) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openDeeplink(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The field is named deeplink but holds the url argument of openDeeplink unchanged.
     */
    public class OpenDeeplinkCommand extends ViewCommand<PaymentView> {

        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);

            this.deeplink = deeplink;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    /**
     * Delivered once, like the other one-shot commands.
     */
    @Override
    public void showFeedbackForm() {
        ShowFeedbackFormCommand command = new ShowFeedbackFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showFeedbackForm();
        }

        viewCommands.afterApply(command);
    }

    public class ShowFeedbackFormCommand extends ViewCommand<PaymentView> {

        ShowFeedbackFormCommand() {
            super("showFeedbackForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showFeedbackForm();
        }
    }

    /**
     * Kept as state with no arguments: repeated calls leave one queued entry, and each newly
     * attached view sets the button up again.
     */
    @Override
    public void setupPayByOrderButton() {
        SetupPayByOrderButtonCommand command = new SetupPayByOrderButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.setupPayByOrderButton();
        }

        viewCommands.afterApply(command);
    }

    public class SetupPayByOrderButtonCommand extends ViewCommand<PaymentView> {

        SetupPayByOrderButtonCommand() {
            super("setupPayByOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.setupPayByOrderButton();
        }
    }

    /**
     * One-shot; pending while no view is attached.
     */
    @Override
    public void openNotificationSettings() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openNotificationSettings();
        }

        viewCommands.afterApply(command);
    }

    public class OpenNotificationSettingsCommand extends ViewCommand<PaymentView> {

        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openNotificationSettings();
        }
    }

    /**
     * One-shot; opened once by the first view that receives it.
     */
    @Override
    public void openSearchInnByPassport() {
        OpenSearchInnByPassportCommand command = new OpenSearchInnByPassportCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openSearchInnByPassport();
        }

        viewCommands.afterApply(command);
    }

    public class OpenSearchInnByPassportCommand extends ViewCommand<PaymentView> {

        OpenSearchInnByPassportCommand() {
            super("openSearchInnByPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openSearchInnByPassport();
        }
    }

    /**
     * The dialog arguments are stored by reference and passed unchanged when the pending command
     * is delivered.
     */
    @Override
    public void showHasNotMyTaxDialog(QuizDialogArgs args) {
        ShowHasNotMyTaxDialogCommand command = new ShowHasNotMyTaxDialogCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showHasNotMyTaxDialog(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply passes the stored args, not any newer ones, to the view.
     */
    public class ShowHasNotMyTaxDialogCommand extends ViewCommand<PaymentView> {

        public final QuizDialogArgs args;

        ShowHasNotMyTaxDialogCommand(QuizDialogArgs args) {
            super("showHasNotMyTaxDialog", OneExecutionStateStrategy.class);

            this.args = args;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showHasNotMyTaxDialog(args);
        }
    }

    /**
     * Kept as state: once called, every view that attaches later is told to hide the panel again,
     * since no method in this class removes the command.
     */
    @Override
    public void hidePaymentPanel() {
        HidePaymentPanelCommand command = new HidePaymentPanelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.hidePaymentPanel();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingleStrategy, unlike the progress commands below, which is why the hidden
     * panel survives a reattach.
     */
    public class HidePaymentPanelCommand extends ViewCommand<PaymentView> {

        HidePaymentPanelCommand() {
            super("hidePaymentPanel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.hidePaymentPanel();
        }
    }

    /**
     * Progress show and hide are both one-shot: if showProgressDialog and then hideProgress run
     * while no view is attached, both stay queued and the attaching view runs them in that order,
     * ending with no dialog.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses OneExecutionStateStrategy, so the dialog is not shown again to a view attaching after
     * delivery.
     */
    public class ShowProgressDialogCommand extends ViewCommand<PaymentView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    /**
     * Queued like showProgressDialog, so the pair keeps its call order when replayed.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<PaymentView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * One-shot: a pending search event runs once on the next attaching view.
     */
    @Override
    public void showSearch() {
        ShowSearchCommand command = new ShowSearchCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showSearch();
        }

        viewCommands.afterApply(command);
    }

    public class ShowSearchCommand extends ViewCommand<PaymentView> {

        ShowSearchCommand() {
            super("showSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showSearch();
        }
    }

    /**
     * One-shot, like the other screen openings, and forwarded to every attached view.
     */
    @Override
    public void openOffersScreen() {
        OpenOffersScreenCommand command = new OpenOffersScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openOffersScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Follows the same pattern as every command class here: a tag, a strategy, and an apply that
     * forwards one call.
     */
    public class OpenOffersScreenCommand extends ViewCommand<PaymentView> {

        OpenOffersScreenCommand() {
            super("openOffersScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openOffersScreen();
        }
    }
}
