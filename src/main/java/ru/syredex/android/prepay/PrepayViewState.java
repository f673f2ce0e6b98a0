/*
 * Records each PrepayView call as a Moxy ViewCommand and passes it to every attached view, so that
 * a view attaching later can be brought up to date by replaying the queued commands. Each
 * interface method builds a command, hands it to viewCommands.beforeApply so the command's
 * strategy can update the shared queue, and returns early if no view is attached; otherwise it
 * calls the same method on every view in views and then calls afterApply. The inner command
 * classes hold the arguments and repeat the call through apply when the queue is replayed. The
 * strategy decides what stays in the queue: AddToEndSingleStrategy keeps only the newest command
 * of a class, so state such as titles, lists and flags comes back once with its latest values.
 * OneExecutionStateStrategy drops a command after it has run once, so events such as navigation,
 * dialogs, payments and errors do not repeat.
 */
package ru.syredex.android.prepay;

import android.os.Bundle;
import app.loading.BaseView;
import banner.BannerSlimItem;
import com.google.android.gms.tasks.Task;
import debts.AccruedInfo;
import debts.PaidInfo;
import java.util.List;
import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.common.network.response.Bank;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.entity.PayeeInfo;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of PrepayView, kept and replayed to views that attach later. */
public class PrepayViewState extends MvpViewState<PrepayView> implements PrepayView {

    /**
     * Queues a command that holds the progress value and pushes it to each attached view. The
     * command uses AddToEndSingleStrategy, so calling setProgress(30) and then setProgress(60)
     * with no view attached leaves only the 60 command queued. A view that attaches afterwards
     * receives setProgress(60) once.
     */
    @Override
    public void setProgress(int progress) {
        // The command is built first because the same object is stored by the strategy and later
        // passed to afterApply; in this method the views are called directly, not through the
        // command's apply.
        SetProgressCommand command = new SetProgressCommand(progress);
        // beforeApply runs before the view check so the strategy records the command even when no
        // view is attached; without it the value would never reach views that attach later.
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so the strategy's after-step
        // is skipped and the queued command waits for the next view that attaches.
        if (hasNotView()) return;

        // Each attached view gets the same call with the same argument; with two views attached,
        // both receive setProgress with one identical value.
        for (PrepayView view : views) {
            view.setProgress(progress);
        }

        // afterApply lets the strategy trim the queue once the views are updated: under
        // AddToEndSingleStrategy it changes nothing, and under OneExecutionStateStrategy it
        // removes the command so it is not replayed.
        viewCommands.afterApply(command);
    }

    /**
     * The step number follows the same newest-wins rule: if steps 1, 2 and 3 are sent while no
     * view is attached, only the command for step 3 is replayed.
     */
    @Override
    public void showStepNumber(int currentStep) {
        ShowStepNumberCommand command = new ShowStepNumberCommand(currentStep);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showStepNumber(currentStep);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The title and the boxed action bar title travel in one command, so replay restores both from
     * the same call; because the second value is an Integer, null passes through to the view
     * unchanged.
     */
    @Override
    public void showTitleWithCode(String title, Integer actionBarTitle) {
        ShowTitleWithCodeCommand command = new ShowTitleWithCodeCommand(title, actionBarTitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showTitleWithCode(title, actionBarTitle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This command is removed once it has run, so it is not shown again after replay. If show is
     * true and then false while no view is attached, both commands queue in that order, an
     * attaching view receives true then false, and both are then removed.
     */
    @Override
    public void showAccompanimentDialog(boolean show) {
        ShowAccompanimentDialogCommand command = new ShowAccompanimentDialogCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showAccompanimentDialog(show);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-time event: once a view has received showRetry, the command is removed and a view
     * attaching later does not see the retry prompt again.
     */
    @Override
    public void showRetry() {
        ShowRetryCommand command = new ShowRetryCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued until the first view receives it, then removed; two calls made while detached reach
     * the next view as two separate calls.
     */
    @Override
    public void showNoInternet() {
        ShowNoInternetCommand command = new ShowNoInternetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showNoInternet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest UinInfoNumberData replaces any earlier one in the queue, so a view attaching
     * later shows only the most recent UIN info.
     */
    @Override
    public void showUin(UinInfoNumberData uinInfo) {
        ShowUinCommand command = new ShowUinCommand(uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showUin(uinInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Amount is a plain int; sending 1500 and then 2000 leaves only the 2000 command to replay.
     */
    @Override
    public void showAmount(int amount) {
        ShowAmountCommand command = new ShowAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last enabled flag survives in the queue, so a view attaching after
     * setRefreshEnabled(false) is restored with refresh disabled.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        SetRefreshEnabledCommand command = new SetRefreshEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setRefreshEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * true and false are carried by one command class, so the newest call always overrides the
     * previous one. This differs from showLoading and hideLoading, whose two classes can both stay
     * queued.
     */
    @Override
    public void setLoading(boolean enabled) {
        SetLoadingCommand command = new SetLoadingCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setLoading(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both the payment type and the selected model value are kept together, so replay never
     * combines a type from one call with a selection from another.
     */
    @Override
    public void showPaymentTypeSelected(PaymentType paymentType, PaymentTypesModel.PaymentTypes selectedType) {
        ShowPaymentTypeSelectedCommand command = new ShowPaymentTypeSelectedCommand(paymentType, selectedType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentTypeSelected(paymentType, selectedType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Newest flag wins; a later view gets exactly one setPayButtonEnabled call with the last
     * value.
     */
    @Override
    public void setPayButtonEnabled(boolean enabled) {
        SetPayButtonEnabledCommand command = new SetPayButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setPayButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This overload shares its name with the one taking PaymentOptions, but each uses its own
     * command class, so under AddToEndSingleStrategy one never replaces the other in the queue.
     */
    @Override
    public void showPaymentOptions(String phone, List banks, List cards, List types) {
        ShowPaymentOptionsCommand command = new ShowPaymentOptionsCommand(phone, banks, cards, types);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentOptions(phone, banks, cards, types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The banner item is kept for replay; a new showBanner replaces the previous banner command.
     */
    @Override
    public void showBanner(BannerSlimItem banner) {
        ShowBannerCommand command = new ShowBannerCommand(banner);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showBanner(banner);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The SBP payment screen is shown once: after delivery the command leaves the queue, so a
     * reattached view does not reopen it.
     */
    @Override
    public void showSbpPayment(SbpPaymentData sbpPaymentData, boolean useConsumer, Bank bank) {
        ShowSbpPaymentCommand command = new ShowSbpPaymentCommand(sbpPaymentData, useConsumer, bank);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showSbpPayment(sbpPaymentData, useConsumer, bank);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-time navigation event, removed from the queue after it has run.
     */
    @Override
    public void showCheckout() {
        ShowCheckoutCommand command = new ShowCheckoutCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showCheckout();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Task is delivered once; after a view has handled it the command is removed, so the same
     * result is not handled twice on reattach.
     */
    @Override
    public void handleGooglePayResult(Task result) {
        HandleGooglePayResultCommand command = new HandleGooglePayResultCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.handleGooglePayResult(result);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The last email string is restored on every later attach until another showEmail call
     * replaces it.
     */
    @Override
    public void showEmail(String email) {
        ShowEmailCommand command = new ShowEmailCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showEmail(email);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The single string parameter is passed through unchanged under the name email; the latest
     * value replaces any queued one.
     */
    @Override
    public void showPhoneHint(String email) {
        ShowPhoneHintCommand command = new ShowPhoneHintCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPhoneHint(email);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The listener stays queued after delivery, so each view that attaches later has it set again
     * with the most recent options.
     */
    @Override
    public void setPayListener(PrepayPresenter.PaymentOptions options) {
        SetPayListenerCommand command = new SetPayListenerCommand(options);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setPayListener(options);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shown once; the success command is removed after any view has applied it.
     */
    @Override
    public void showPaymentSuccess() {
        ShowPaymentSuccessCommand command = new ShowPaymentSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like success, failure is a one-time event that is dropped after delivery.
     */
    @Override
    public void showPaymentFailure() {
        ShowPaymentFailureCommand command = new ShowPaymentFailureCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentFailure();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is removed after it has run, so replaying the queue to a new view does not start
     * the same payment again.
     */
    @Override
    public void startPayment(PaymentData paymentData, UinInfoNumberData uinData) {
        StartPaymentCommand command = new StartPaymentCommand(paymentData, uinData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.startPayment(paymentData, uinData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the payment start, the confirmation stays queued after delivery and is replayed to
     * every later view until another confirmation replaces it. The amount is an Integer, so null
     * can reach the view.
     */
    @Override
    public void showPaymentConfirmation(PaymentData paymentData, String title, Integer amount, UinInfoNumberData uinData, boolean fromInner) {
        ShowPaymentConfirmationCommand command = new ShowPaymentConfirmationCommand(paymentData, title, amount, uinData, fromInner);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentConfirmation(paymentData, title, amount, uinData, fromInner);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest bank list is kept; the list is stored by reference, so replay shows whatever
     * that list holds at replay time.
     */
    @Override
    public void showBanks(List banks) {
        ShowBanksCommand command = new ShowBanksCommand(banks);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showBanks(banks);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Newest debt list wins; this command's class is separate from showNoDebts, so both can sit in
     * the queue at once.
     */
    @Override
    public void showDebts(List debts) {
        ShowDebtsCommand command = new ShowDebtsCommand(debts);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showDebts(debts);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Without arguments each call is identical, and the queue holds at most one
     * ShowConfirmCommand, which is replayed on each later attach.
     */
    @Override
    public void showConfirm() {
        ShowConfirmCommand command = new ShowConfirmCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showConfirm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Latest visibility flag wins and is restored to views that attach later.
     */
    @Override
    public void setButtonVisible(boolean visible) {
        SetButtonVisibleCommand command = new SetButtonVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setButtonVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Closing is one-time: once applied, the command is removed, so a view attaching later is not
     * closed by replay.
     */
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each error text is shown once. If "a" and then "b" are sent while detached, both commands
     * queue and the next view receives showError("a") then showError("b").
     */
    @Override
    public void showError(String error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept in the queue after delivery, so every later view also receives hideDialog; its position
     * relative to other queued commands follows the order in which they were last added.
     */
    @Override
    public void hideDialog() {
        HideDialogCommand command = new HideDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Newest-wins like hideLoading, but a separate class, so it is queued independently of the
     * loading commands.
     */
    @Override
    public void hideLoadingIndicator() {
        HideLoadingIndicatorCommand command = new HideLoadingIndicatorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.hideLoadingIndicator();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The count, accrued and paid info, the debt list and the debt type are stored in one command
     * and replayed together from the newest call.
     */
    @Override
    public void showDebtInfo(int size, AccruedInfo accrued, PaidInfo paid, List debts, DebtType parsedDebtType) {
        ShowDebtInfoCommand command = new ShowDebtInfoCommand(size, accrued, paid, debts, parsedDebtType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showDebtInfo(size, accrued, paid, debts, parsedDebtType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Payments and the two counters replay from one call; sending lists with counters 2 and 1,
     * then 3 and 0, leaves only the 3 and 0 call queued.
     */
    @Override
    public void showPaymentList(List payments, int overwhelmed, int later) {
        ShowPaymentListCommand command = new ShowPaymentListCommand(payments, overwhelmed, later);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentList(payments, overwhelmed, later);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The card list and the selected index are replayed together, so the index always refers to
     * the list sent with it.
     */
    @Override
    public void showCards(List cards, int selectedCard) {
        ShowCardsCommand command = new ShowCardsCommand(cards, selectedCard);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showCards(cards, selectedCard);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A separate class from showDebts; if both are queued, replay runs them in queue order, so the
     * one added last is applied last.
     */
    @Override
    public void showNoDebts() {
        ShowNoDebtsCommand command = new ShowNoDebtsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showNoDebts();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading then hideLoading queues both, so replay shows and then hides. A further
     * showLoading removes its old entry and appends a new one, leaving hideLoading then
     * showLoading, and the replay ends with loading shown.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The title is an int resource value; the newest one replaces any queued title.
     */
    @Override
    public void setTitle(int titleRes) {
        SetTitleCommand command = new SetTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setTitle(titleRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility is queued separately from the banner content, so a replay can restore both the
     * item and whether it is shown.
     */
    @Override
    public void setBannerVisible(boolean visible) {
        SetBannerVisibleCommand command = new SetBannerVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.setBannerVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest item list replaces any earlier showItems command; showItemsAndNotify has its own
     * class and is kept separately.
     */
    @Override
    public void showItems(List items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list and the position are kept together; a later call with position 4 replaces one with
     * position 2.
     */
    @Override
    public void showItemsAndNotify(List items, int position) {
        ShowItemsAndNotifyCommand command = new ShowItemsAndNotifyCommand(items, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showItemsAndNotify(items, position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-time message, removed after a view has received it.
     */
    @Override
    public void showTooManyDebts() {
        ShowTooManyDebtsCommand command = new ShowTooManyDebtsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showTooManyDebts();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The message resource id is shown once; two different ids sent while detached both reach the
     * next view, in order.
     */
    @Override
    public void showTotalsChangedMessage(int messageRes) {
        ShowTotalsChangedMessageCommand command = new ShowTotalsChangedMessageCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showTotalsChangedMessage(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Hiding the keyboard applies once and is not repeated on later attaches.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Scrolling is an event, not state: scroll to 5 and then 8 while detached queues both, and the
     * next view scrolls to 5 then 8 before both are removed.
     */
    @Override
    public void scrollToPosition(int position) {
        ScrollToPositionCommand command = new ScrollToPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.scrollToPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * All five values reach the view in one call; once applied, the dialog command is removed from
     * the queue.
     */
    @Override
    public void showLargeAmountDialog(PaymentData paymentData, String cardTitle, Integer cardIcon, UinInfoNumberData uinData, boolean instant) {
        ShowLargeAmountDialogCommand command = new ShowLargeAmountDialogCommand(paymentData, cardTitle, cardIcon, uinData, instant);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showLargeAmountDialog(paymentData, cardTitle, cardIcon, uinData, instant);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opened once; the payment data and UIN data are discarded from the queue after delivery.
     */
    @Override
    public void openInstantPayment(PaymentData paymentData, UinInfoNumberData uinData) {
        OpenInstantPaymentCommand command = new OpenInstantPaymentCommand(paymentData, uinData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.openInstantPayment(paymentData, uinData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Task is handed to a view once, so reattaching does not launch the flow again from the
     * queue.
     */
    @Override
    public void startGooglePay(Task task) {
        StartGooglePayCommand command = new StartGooglePayCommand(task);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.startGooglePay(task);
        }

        viewCommands.afterApply(command);
    }

    /**
     * savePayment and selectedBank travel with the SBP data and are used once before removal.
     */
    @Override
    public void openSbpPayment(SbpPaymentData sbpPaymentData, boolean savePayment, Bank selectedBank) {
        OpenSbpPaymentCommand command = new OpenSbpPaymentCommand(sbpPaymentData, savePayment, selectedBank);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.openSbpPayment(sbpPaymentData, savePayment, selectedBank);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-time dialog; removed after it has been applied.
     */
    @Override
    public void showPaymentMethodsDialog() {
        ShowPaymentMethodsDialogCommand command = new ShowPaymentMethodsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentMethodsDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shown once per queued call and not replayed afterwards.
     */
    @Override
    public void showSavedCardsInfo() {
        ShowSavedCardsInfoCommand command = new ShowSavedCardsInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showSavedCardsInfo();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the chat is an event and is dropped after it has run once.
     */
    @Override
    public void openSupportChat() {
        OpenSupportChatCommand command = new OpenSupportChatCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.openSupportChat();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The title and the boxed icon are restored from the newest call; the icon can be null.
     */
    @Override
    public void showSelectedPaymentMethod(String title, Integer icon) {
        ShowSelectedPaymentMethodCommand command = new ShowSelectedPaymentMethodCommand(title, icon);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showSelectedPaymentMethod(title, icon);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued once without arguments and replayed to each view that attaches later.
     */
    @Override
    public void showPaymentMethodsList() {
        ShowPaymentMethodsListCommand command = new ShowPaymentMethodsListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentMethodsList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Type and model value replay together, newest call first in priority.
     */
    @Override
    public void showPaymentMethod(PaymentType type, PaymentTypesModel.PaymentTypes paymentTypes) {
        ShowPaymentMethodCommand command = new ShowPaymentMethodCommand(type, paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentMethod(type, paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The last applied flag is restored to each view attaching later.
     */
    @Override
    public void showInstantPaymentSwitch(boolean applied) {
        ShowInstantPaymentSwitchCommand command = new ShowInstantPaymentSwitchCommand(applied);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showInstantPaymentSwitch(applied);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Routed through ShowPaymentOptions2Command, a class distinct from the four-argument
     * overload's command, so replacing one leaves the other queued.
     */
    @Override
    public void showPaymentOptions(PrepayPresenter.PaymentOptions options) {
        ShowPaymentOptions2Command command = new ShowPaymentOptions2Command(options);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentOptions(options);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest item list replaces the previous one; both ShowItemsCommand and this class can be
     * queued together.
     */
    @Override
    public void showPaymentMethodItems(List items) {
        ShowPaymentMethodItemsCommand command = new ShowPaymentMethodItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showPaymentMethodItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The typed lists and provider string pass in one call that is removed after it has run.
     */
    @Override
    public void openSavedCards(String provider, List<PayeeInfo> payees, List<PaymentType> savedTypes, List<PaymentRecurringInfoResponse.BankCard> cards) {
        OpenSavedCardsCommand command = new OpenSavedCardsCommand(provider, payees, savedTypes, cards);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.openSavedCards(provider, payees, savedTypes, cards);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The UIN string is reported once per call and not replayed.
     */
    @Override
    public void showItemUnavailable(String uin) {
        ShowItemUnavailableCommand command = new ShowItemUnavailableCommand(uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showItemUnavailable(uin);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each description is shown once, then removed from the queue.
     */
    @Override
    public void showCommissionDescription(String description) {
        ShowCommissionDescriptionCommand command = new ShowCommissionDescriptionCommand(description);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showCommissionDescription(description);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The isTax flag reaches one view delivery and then leaves the queue.
     */
    @Override
    public void showAccompanimentInfo(boolean isTax) {
        ShowAccompanimentInfoCommand command = new ShowAccompanimentInfoCommand(isTax);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showAccompanimentInfo(isTax);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation event used once; not replayed to later views.
     */
    @Override
    public void returnToFines() {
        ReturnToFinesCommand command = new ReturnToFinesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.returnToFines();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The UIN data is handed over once and then discarded from the queue.
     */
    @Override
    public void openUinInfo(UinInfoNumberData uinData) {
        OpenUinInfoCommand command = new OpenUinInfoCommand(uinData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.openUinInfo(uinData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A separate class from closeScreen, so each has its own queue entry, and both are one-time.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept in the queue after delivery; see hideLoading for how the order of the two classes
     * decides the replayed state.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued newest-wins and replayed on attach; its relative order with showLoading follows when
     * each was last added.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle overload uses ShowError2Command, so it is queued independently of string errors,
     * and each error is shown once.
     */
    @Override
    public void showError(Bundle errorBundle) {
        ShowError2Command command = new ShowError2Command(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PrepayView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replayable record of one setProgress call. As a non-static inner class it holds a reference
     * to the enclosing PrepayViewState, and its package-private constructor lets only code in this
     * package create it.
     */
    public class SetProgressCommand extends ViewCommand<PrepayView> {
        public final int progress;

        SetProgressCommand(int progress) {
            // The tag is the method name; AddToEndSingleStrategy matches queued commands by class,
            // so any older SetProgressCommand is removed when this one is queued.
            super("setProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        /**
         * Called when the queue is replayed to a newly attached view, it repeats the original call
         * with the stored value.
         */
        @Override
        public void apply(PrepayView view) {
            view.setProgress(progress);
        }
    }

    /**
     * Holds one step number; only the newest instance stays queued.
     */
    public class ShowStepNumberCommand extends ViewCommand<PrepayView> {
        public final int currentStep;

        ShowStepNumberCommand(int currentStep) {
            super("showStepNumber", AddToEndSingleStrategy.class);
            this.currentStep = currentStep;
        }

        @Override
        public void apply(PrepayView view) {
            view.showStepNumber(currentStep);
        }
    }

    /**
     * Keeps both title values for replay; the public final fields can be read but not reassigned.
     */
    public class ShowTitleWithCodeCommand extends ViewCommand<PrepayView> {
        public final String title;
        public final Integer actionBarTitle;

        ShowTitleWithCodeCommand(String title, Integer actionBarTitle) {
            super("showTitleWithCode", AddToEndSingleStrategy.class);
            this.title = title;
            this.actionBarTitle = actionBarTitle;
        }

        @Override
        public void apply(PrepayView view) {
            view.showTitleWithCode(title, actionBarTitle);
        }
    }

    /**
     * Holds the dialog flag under OneExecutionStateStrategy, so it is removed from the queue once
     * applied.
     */
    public class ShowAccompanimentDialogCommand extends ViewCommand<PrepayView> {
        public final boolean show;

        ShowAccompanimentDialogCommand(boolean show) {
            super("showAccompanimentDialog", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(PrepayView view) {
            view.showAccompanimentDialog(show);
        }
    }

    /**
     * Carries no data; every instance is equivalent, and each is removed after it has run.
     */
    public class ShowRetryCommand extends ViewCommand<PrepayView> {

        ShowRetryCommand() {
            super("showRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showRetry();
        }
    }

    /**
     * Argument-free one-time command; several instances can queue if calls arrive while detached.
     */
    public class ShowNoInternetCommand extends ViewCommand<PrepayView> {

        ShowNoInternetCommand() {
            super("showNoInternet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showNoInternet();
        }
    }

    /**
     * Stores the UIN info object for the newest-wins replay.
     */
    public class ShowUinCommand extends ViewCommand<PrepayView> {
        public final UinInfoNumberData uinInfo;

        ShowUinCommand(UinInfoNumberData uinInfo) {
            super("showUin", AddToEndSingleStrategy.class);
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PrepayView view) {
            view.showUin(uinInfo);
        }
    }

    /**
     * Holds an int amount, so the value cannot be null here, unlike the Integer amount of the
     * confirmation command.
     */
    public class ShowAmountCommand extends ViewCommand<PrepayView> {
        public final int amount;

        ShowAmountCommand(int amount) {
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PrepayView view) {
            view.showAmount(amount);
        }
    }

    /**
     * Stores the refresh flag; one instance at most stays queued.
     */
    public class SetRefreshEnabledCommand extends ViewCommand<PrepayView> {
        public final boolean enabled;

        SetRefreshEnabledCommand(boolean enabled) {
            super("setRefreshEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PrepayView view) {
            view.setRefreshEnabled(enabled);
        }
    }

    /**
     * A single class for both loading values, so the queue keeps only the latest flag.
     */
    public class SetLoadingCommand extends ViewCommand<PrepayView> {
        public final boolean enabled;

        SetLoadingCommand(boolean enabled) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PrepayView view) {
            view.setLoading(enabled);
        }
    }

    /**
     * Pairs a payment type with the selected model value for replay.
     */
    public class ShowPaymentTypeSelectedCommand extends ViewCommand<PrepayView> {
        public final PaymentType paymentType;
        public final PaymentTypesModel.PaymentTypes selectedType;

        ShowPaymentTypeSelectedCommand(PaymentType paymentType, PaymentTypesModel.PaymentTypes selectedType) {
            super("showPaymentTypeSelected", AddToEndSingleStrategy.class);
            this.paymentType = paymentType;
            this.selectedType = selectedType;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentTypeSelected(paymentType, selectedType);
        }
    }

    /**
     * Stores the pay button flag; the newest call replaces older ones.
     */
    public class SetPayButtonEnabledCommand extends ViewCommand<PrepayView> {
        public final boolean enabled;

        SetPayButtonEnabledCommand(boolean enabled) {
            super("setPayButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PrepayView view) {
            view.setPayButtonEnabled(enabled);
        }
    }

    /**
     * Four values from the first showPaymentOptions overload; the lists are stored as given.
     */
    public class ShowPaymentOptionsCommand extends ViewCommand<PrepayView> {
        public final String phone;
        public final List banks;
        public final List cards;
        public final List types;

        ShowPaymentOptionsCommand(String phone, List banks, List cards, List types) {
            // This tag differs from the one used by ShowPaymentOptions2Command.
            super("showPaymentOptions", AddToEndSingleStrategy.class);
            this.phone = phone;
            this.banks = banks;
            this.cards = cards;
            this.types = types;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentOptions(phone, banks, cards, types);
        }
    }

    /**
     * Keeps the banner item for replay on attach.
     */
    public class ShowBannerCommand extends ViewCommand<PrepayView> {
        public final BannerSlimItem banner;

        ShowBannerCommand(BannerSlimItem banner) {
            super("showBanner", AddToEndSingleStrategy.class);
            this.banner = banner;
        }

        @Override
        public void apply(PrepayView view) {
            view.showBanner(banner);
        }
    }

    /**
     * Holds SBP data, the consumer flag and the bank for a single delivery.
     */
    public class ShowSbpPaymentCommand extends ViewCommand<PrepayView> {
        public final SbpPaymentData sbpPaymentData;
        public final boolean useConsumer;
        public final Bank bank;

        ShowSbpPaymentCommand(SbpPaymentData sbpPaymentData, boolean useConsumer, Bank bank) {
            super("showSbpPayment", OneExecutionStateStrategy.class);
            this.sbpPaymentData = sbpPaymentData;
            this.useConsumer = useConsumer;
            this.bank = bank;
        }

        @Override
        public void apply(PrepayView view) {
            view.showSbpPayment(sbpPaymentData, useConsumer, bank);
        }
    }

    /**
     * One-time checkout command with no stored data.
     */
    public class ShowCheckoutCommand extends ViewCommand<PrepayView> {

        ShowCheckoutCommand() {
            super("showCheckout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showCheckout();
        }
    }

    /**
     * Keeps the Task until a view has handled it once.
     */
    public class HandleGooglePayResultCommand extends ViewCommand<PrepayView> {
        public final Task result;

        HandleGooglePayResultCommand(Task result) {
            super("handleGooglePayResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(PrepayView view) {
            view.handleGooglePayResult(result);
        }
    }

    /**
     * Stores the email string for newest-wins replay.
     */
    public class ShowEmailCommand extends ViewCommand<PrepayView> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(PrepayView view) {
            view.showEmail(email);
        }
    }

    /**
     * Holds the string under the field name email and passes it to showPhoneHint.
     */
    public class ShowPhoneHintCommand extends ViewCommand<PrepayView> {
        public final String email;

        ShowPhoneHintCommand(String email) {
            super("showPhoneHint", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPhoneHint(email);
        }
    }

    /**
     * Keeps the options so the listener is set again on each later attach.
     */
    public class SetPayListenerCommand extends ViewCommand<PrepayView> {
        public final PrepayPresenter.PaymentOptions options;

        SetPayListenerCommand(PrepayPresenter.PaymentOptions options) {
            super("setPayListener", AddToEndSingleStrategy.class);
            this.options = options;
        }

        @Override
        public void apply(PrepayView view) {
            view.setPayListener(options);
        }
    }

    /**
     * Success event; removed from the queue after being applied.
     */
    public class ShowPaymentSuccessCommand extends ViewCommand<PrepayView> {

        ShowPaymentSuccessCommand() {
            super("showPaymentSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentSuccess();
        }
    }

    /**
     * Failure event; removed from the queue after being applied.
     */
    public class ShowPaymentFailureCommand extends ViewCommand<PrepayView> {

        ShowPaymentFailureCommand() {
            super("showPaymentFailure", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentFailure();
        }
    }

    /**
     * Holds payment and UIN data for a payment start that runs once.
     */
    public class StartPaymentCommand extends ViewCommand<PrepayView> {
        public final PaymentData paymentData;
        public final UinInfoNumberData uinData;

        StartPaymentCommand(PaymentData paymentData, UinInfoNumberData uinData) {
            super("startPayment", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.uinData = uinData;
        }

        @Override
        public void apply(PrepayView view) {
            view.startPayment(paymentData, uinData);
        }
    }

    /**
     * Five confirmation values kept for replay until another confirmation replaces them.
     */
    public class ShowPaymentConfirmationCommand extends ViewCommand<PrepayView> {
        public final PaymentData paymentData;
        public final String title;
        public final Integer amount;
        public final UinInfoNumberData uinData;
        public final boolean fromInner;

        ShowPaymentConfirmationCommand(PaymentData paymentData, String title, Integer amount, UinInfoNumberData uinData, boolean fromInner) {
            super("showPaymentConfirmation", AddToEndSingleStrategy.class);
            this.paymentData = paymentData;
            this.title = title;
            this.amount = amount;
            this.uinData = uinData;
            this.fromInner = fromInner;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentConfirmation(paymentData, title, amount, uinData, fromInner);
        }
    }

    /**
     * Stores the bank list reference for replay.
     */
    public class ShowBanksCommand extends ViewCommand<PrepayView> {
        public final List banks;

        ShowBanksCommand(List banks) {
            super("showBanks", AddToEndSingleStrategy.class);
            this.banks = banks;
        }

        @Override
        public void apply(PrepayView view) {
            view.showBanks(banks);
        }
    }

    /**
     * Stores the debt list; a newer showDebts replaces it in the queue.
     */
    public class ShowDebtsCommand extends ViewCommand<PrepayView> {
        public final List debts;

        ShowDebtsCommand(List debts) {
            super("showDebts", AddToEndSingleStrategy.class);
            this.debts = debts;
        }

        @Override
        public void apply(PrepayView view) {
            view.showDebts(debts);
        }
    }

    /**
     * No data; the queue holds at most one instance.
     */
    public class ShowConfirmCommand extends ViewCommand<PrepayView> {

        ShowConfirmCommand() {
            super("showConfirm", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showConfirm();
        }
    }

    /**
     * Stores the button visibility flag.
     */
    public class SetButtonVisibleCommand extends ViewCommand<PrepayView> {
        public final boolean visible;

        SetButtonVisibleCommand(boolean visible) {
            super("setButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PrepayView view) {
            view.setButtonVisible(visible);
        }
    }

    /**
     * One-time close command with no data.
     */
    public class CloseScreenCommand extends ViewCommand<PrepayView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.closeScreen();
        }
    }

    /**
     * Stores one error text; instances are not merged, so each queued error is shown.
     */
    public class ShowErrorCommand extends ViewCommand<PrepayView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PrepayView view) {
            view.showError(error);
        }
    }

    /**
     * Stays queued after delivery and is replayed to each later view.
     */
    public class HideDialogCommand extends ViewCommand<PrepayView> {

        HideDialogCommand() {
            super("hideDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.hideDialog();
        }
    }

    /**
     * Queued on its own, apart from the other loading commands.
     */
    public class HideLoadingIndicatorCommand extends ViewCommand<PrepayView> {

        HideLoadingIndicatorCommand() {
            super("hideLoadingIndicator", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.hideLoadingIndicator();
        }
    }

    /**
     * The five debt values are replayed together from one call.
     */
    public class ShowDebtInfoCommand extends ViewCommand<PrepayView> {
        public final int size;
        public final AccruedInfo accrued;
        public final PaidInfo paid;
        public final List debts;
        public final DebtType parsedDebtType;

        ShowDebtInfoCommand(int size, AccruedInfo accrued, PaidInfo paid, List debts, DebtType parsedDebtType) {
            super("showDebtInfo", AddToEndSingleStrategy.class);
            this.size = size;
            this.accrued = accrued;
            this.paid = paid;
            this.debts = debts;
            this.parsedDebtType = parsedDebtType;
        }

        @Override
        public void apply(PrepayView view) {
            view.showDebtInfo(size, accrued, paid, debts, parsedDebtType);
        }
    }

    /**
     * Holds the payment list with its two counters.
     */
    public class ShowPaymentListCommand extends ViewCommand<PrepayView> {
        public final List payments;
        public final int overwhelmed;
        public final int later;

        ShowPaymentListCommand(List payments, int overwhelmed, int later) {
            super("showPaymentList", AddToEndSingleStrategy.class);
            this.payments = payments;
            this.overwhelmed = overwhelmed;
            this.later = later;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentList(payments, overwhelmed, later);
        }
    }

    /**
     * Pairs the card list with the selected index.
     */
    public class ShowCardsCommand extends ViewCommand<PrepayView> {
        public final List cards;
        public final int selectedCard;

        ShowCardsCommand(List cards, int selectedCard) {
            super("showCards", AddToEndSingleStrategy.class);
            this.cards = cards;
            this.selectedCard = selectedCard;
        }

        @Override
        public void apply(PrepayView view) {
            view.showCards(cards, selectedCard);
        }
    }

    /**
     * No data; its own class, so it does not replace ShowDebtsCommand.
     */
    public class ShowNoDebtsCommand extends ViewCommand<PrepayView> {

        ShowNoDebtsCommand() {
            super("showNoDebts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showNoDebts();
        }
    }

    /**
     * No data; shares the queue with ShowLoadingCommand, and the order of the two sets the
     * replayed state.
     */
    public class HideLoadingCommand extends ViewCommand<PrepayView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.hideLoading();
        }
    }

    /**
     * Holds an int title resource value.
     */
    public class SetTitleCommand extends ViewCommand<PrepayView> {
        public final int titleRes;

        SetTitleCommand(int titleRes) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PrepayView view) {
            view.setTitle(titleRes);
        }
    }

    /**
     * Stores the banner visibility flag, apart from the banner item.
     */
    public class SetBannerVisibleCommand extends ViewCommand<PrepayView> {
        public final boolean visible;

        SetBannerVisibleCommand(boolean visible) {
            super("setBannerVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PrepayView view) {
            view.setBannerVisible(visible);
        }
    }

    /**
     * Holds the newest item list for replay.
     */
    public class ShowItemsCommand extends ViewCommand<PrepayView> {
        public final List items;

        ShowItemsCommand(List items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PrepayView view) {
            view.showItems(items);
        }
    }

    /**
     * Holds the list and position from the newest call.
     */
    public class ShowItemsAndNotifyCommand extends ViewCommand<PrepayView> {
        public final List items;
        public final int position;

        ShowItemsAndNotifyCommand(List items, int position) {
            super("showItemsAndNotify", AddToEndSingleStrategy.class);
            this.items = items;
            this.position = position;
        }

        @Override
        public void apply(PrepayView view) {
            view.showItemsAndNotify(items, position);
        }
    }

    /**
     * One-time command with no data.
     */
    public class ShowTooManyDebtsCommand extends ViewCommand<PrepayView> {

        ShowTooManyDebtsCommand() {
            super("showTooManyDebts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showTooManyDebts();
        }
    }

    /**
     * Holds one message resource id for a single delivery.
     */
    public class ShowTotalsChangedMessageCommand extends ViewCommand<PrepayView> {
        public final int messageRes;

        ShowTotalsChangedMessageCommand(int messageRes) {
            super("showTotalsChangedMessage", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(PrepayView view) {
            view.showTotalsChangedMessage(messageRes);
        }
    }

    /**
     * One-time command with no data.
     */
    public class HideKeyboardCommand extends ViewCommand<PrepayView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.hideKeyboard();
        }
    }

    /**
     * Stores a position; each queued scroll is applied once, in order.
     */
    public class ScrollToPositionCommand extends ViewCommand<PrepayView> {
        public final int position;

        ScrollToPositionCommand(int position) {
            super("scrollToPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(PrepayView view) {
            view.scrollToPosition(position);
        }
    }

    /**
     * Five dialog values delivered once; cardIcon is an Integer and can carry null.
     */
    public class ShowLargeAmountDialogCommand extends ViewCommand<PrepayView> {
        public final PaymentData paymentData;
        public final String cardTitle;
        public final Integer cardIcon;
        public final UinInfoNumberData uinData;
        public final boolean instant;

        ShowLargeAmountDialogCommand(PaymentData paymentData, String cardTitle, Integer cardIcon, UinInfoNumberData uinData, boolean instant) {
            super("showLargeAmountDialog", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.cardTitle = cardTitle;
            this.cardIcon = cardIcon;
            this.uinData = uinData;
            this.instant = instant;
        }

        @Override
        public void apply(PrepayView view) {
            view.showLargeAmountDialog(paymentData, cardTitle, cardIcon, uinData, instant);
        }
    }

    /**
     * Holds payment and UIN data for one delivery.
     */
    public class OpenInstantPaymentCommand extends ViewCommand<PrepayView> {
        public final PaymentData paymentData;
        public final UinInfoNumberData uinData;

        OpenInstantPaymentCommand(PaymentData paymentData, UinInfoNumberData uinData) {
            super("openInstantPayment", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.uinData = uinData;
        }

        @Override
        public void apply(PrepayView view) {
            view.openInstantPayment(paymentData, uinData);
        }
    }

    /**
     * Holds the Task for one delivery.
     */
    public class StartGooglePayCommand extends ViewCommand<PrepayView> {
        public final Task task;

        StartGooglePayCommand(Task task) {
            super("startGooglePay", OneExecutionStateStrategy.class);
            this.task = task;
        }

        @Override
        public void apply(PrepayView view) {
            view.startGooglePay(task);
        }
    }

    /**
     * SBP data with the save flag and bank, delivered once.
     */
    public class OpenSbpPaymentCommand extends ViewCommand<PrepayView> {
        public final SbpPaymentData sbpPaymentData;
        public final boolean savePayment;
        public final Bank selectedBank;

        OpenSbpPaymentCommand(SbpPaymentData sbpPaymentData, boolean savePayment, Bank selectedBank) {
            super("openSbpPayment", OneExecutionStateStrategy.class);
            this.sbpPaymentData = sbpPaymentData;
            this.savePayment = savePayment;
            this.selectedBank = selectedBank;
        }

        @Override
        public void apply(PrepayView view) {
            view.openSbpPayment(sbpPaymentData, savePayment, selectedBank);
        }
    }

    /**
     * One-time dialog command with no data.
     */
    public class ShowPaymentMethodsDialogCommand extends ViewCommand<PrepayView> {

        ShowPaymentMethodsDialogCommand() {
            super("showPaymentMethodsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentMethodsDialog();
        }
    }

    /**
     * One-time command with no data.
     */
    public class ShowSavedCardsInfoCommand extends ViewCommand<PrepayView> {

        ShowSavedCardsInfoCommand() {
            super("showSavedCardsInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showSavedCardsInfo();
        }
    }

    /**
     * One-time command with no data.
     */
    public class OpenSupportChatCommand extends ViewCommand<PrepayView> {

        OpenSupportChatCommand() {
            super("openSupportChat", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.openSupportChat();
        }
    }

    /**
     * Title and boxed icon for newest-wins replay.
     */
    public class ShowSelectedPaymentMethodCommand extends ViewCommand<PrepayView> {
        public final String title;
        public final Integer icon;

        ShowSelectedPaymentMethodCommand(String title, Integer icon) {
            super("showSelectedPaymentMethod", AddToEndSingleStrategy.class);
            this.title = title;
            this.icon = icon;
        }

        @Override
        public void apply(PrepayView view) {
            view.showSelectedPaymentMethod(title, icon);
        }
    }

    /**
     * No data; at most one instance stays queued.
     */
    public class ShowPaymentMethodsListCommand extends ViewCommand<PrepayView> {

        ShowPaymentMethodsListCommand() {
            super("showPaymentMethodsList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentMethodsList();
        }
    }

    /**
     * Pairs a type with the model value for replay.
     */
    public class ShowPaymentMethodCommand extends ViewCommand<PrepayView> {
        public final PaymentType type;
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        ShowPaymentMethodCommand(PaymentType type, PaymentTypesModel.PaymentTypes paymentTypes) {
            super("showPaymentMethod", AddToEndSingleStrategy.class);
            this.type = type;
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentMethod(type, paymentTypes);
        }
    }

    /**
     * Stores the switch flag; the newest call wins.
     */
    public class ShowInstantPaymentSwitchCommand extends ViewCommand<PrepayView> {
        public final boolean applied;

        ShowInstantPaymentSwitchCommand(boolean applied) {
            super("showInstantPaymentSwitch", AddToEndSingleStrategy.class);
            this.applied = applied;
        }

        @Override
        public void apply(PrepayView view) {
            view.showInstantPaymentSwitch(applied);
        }
    }

    /**
     * Holds the PaymentOptions of the second overload.
     */
    public class ShowPaymentOptions2Command extends ViewCommand<PrepayView> {
        public final PrepayPresenter.PaymentOptions options;

        ShowPaymentOptions2Command(PrepayPresenter.PaymentOptions options) {
            // The tag ends in 2 so it differs from the tag of the four-argument overload's
            // command.
            super("showPaymentOptions2", AddToEndSingleStrategy.class);
            this.options = options;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentOptions(options);
        }
    }

    /**
     * Stores the newest payment method items.
     */
    public class ShowPaymentMethodItemsCommand extends ViewCommand<PrepayView> {
        public final List items;

        ShowPaymentMethodItemsCommand(List items) {
            super("showPaymentMethodItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(PrepayView view) {
            view.showPaymentMethodItems(items);
        }
    }

    /**
     * Typed lists and the provider string, delivered once.
     */
    public class OpenSavedCardsCommand extends ViewCommand<PrepayView> {
        public final String provider;
        public final List<PayeeInfo> payees;
        public final List<PaymentType> savedTypes;
        public final List<PaymentRecurringInfoResponse.BankCard> cards;

        OpenSavedCardsCommand(String provider, List<PayeeInfo> payees, List<PaymentType> savedTypes, List<PaymentRecurringInfoResponse.BankCard> cards) {
            super("openSavedCards", OneExecutionStateStrategy.class);
            this.provider = provider;
            this.payees = payees;
            this.savedTypes = savedTypes;
            this.cards = cards;
        }

        @Override
        public void apply(PrepayView view) {
            view.openSavedCards(provider, payees, savedTypes, cards);
        }
    }

    /**
     * Stores the UIN string for a single delivery.
     */
    public class ShowItemUnavailableCommand extends ViewCommand<PrepayView> {
        public final String uin;

        ShowItemUnavailableCommand(String uin) {
            super("showItemUnavailable", OneExecutionStateStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(PrepayView view) {
            view.showItemUnavailable(uin);
        }
    }

    /**
     * Stores the description for a single delivery.
     */
    public class ShowCommissionDescriptionCommand extends ViewCommand<PrepayView> {
        public final String description;

        ShowCommissionDescriptionCommand(String description) {
            super("showCommissionDescription", OneExecutionStateStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(PrepayView view) {
            view.showCommissionDescription(description);
        }
    }

    /**
     * Stores the isTax flag for a single delivery.
     */
    public class ShowAccompanimentInfoCommand extends ViewCommand<PrepayView> {
        public final boolean isTax;

        ShowAccompanimentInfoCommand(boolean isTax) {
            super("showAccompanimentInfo", OneExecutionStateStrategy.class);
            this.isTax = isTax;
        }

        @Override
        public void apply(PrepayView view) {
            view.showAccompanimentInfo(isTax);
        }
    }

    /**
     * One-time navigation command with no data.
     */
    public class ReturnToFinesCommand extends ViewCommand<PrepayView> {

        ReturnToFinesCommand() {
            super("returnToFines", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.returnToFines();
        }
    }

    /**
     * Holds UIN data for a single delivery.
     */
    public class OpenUinInfoCommand extends ViewCommand<PrepayView> {
        public final UinInfoNumberData uinData;

        OpenUinInfoCommand(UinInfoNumberData uinData) {
            super("openUinInfo", OneExecutionStateStrategy.class);
            this.uinData = uinData;
        }

        @Override
        public void apply(PrepayView view) {
            view.openUinInfo(uinData);
        }
    }

    /**
     * One-time command, separate from CloseScreenCommand.
     */
    public class CloseCommand extends ViewCommand<PrepayView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.close();
        }
    }

    /**
     * No data; its position against HideLoadingCommand decides the replayed loading state.
     */
    public class ShowLoadingCommand extends ViewCommand<PrepayView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showLoading();
        }
    }

    /**
     * No data; queued newest-wins and replayed on attach.
     */
    public class ShowContentCommand extends ViewCommand<PrepayView> {

        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView view) {
            view.showContent();
        }
    }

    /**
     * Stores the error Bundle and delivers it once.
     */
    public class ShowError2Command extends ViewCommand<PrepayView> {
        public final Bundle errorBundle;

        ShowError2Command(Bundle errorBundle) {
            // The tag ends in 2 so it differs from ShowErrorCommand's tag for the string overload.
            super("showError2", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(PrepayView view) {
            view.showError(errorBundle);
        }
    }
}
