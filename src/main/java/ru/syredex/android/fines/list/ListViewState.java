/*
 * Queues the presenter's calls on ListView and passes them on to whichever views are attached.
 * Each method wraps its arguments in a command, lets the command's strategy update the queue in
 * viewCommands, and, if any view is attached, applies the call to all of them before the strategy
 * finishes. AddToEndSingleStrategy keeps the newest command of each class for replay when a view
 * attaches. OneExecutionStateStrategy keeps a command only until it has run once. So state
 * survives a recreated view, while actions fire once, even when queued while detached.
 */
package ru.syredex.android.fines.list;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import banner.BannerSlimItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.PaymentTypesModel;
import sync.FineSyncModel;

/**
 * Keeps the list's latest state for each call, and delivers one-shot actions (links, dialogs, the
 * store) once.
 */
public class ListViewState extends MvpViewState<ListView> implements ListView {

    /**
     * A count is shown once per call; under OneExecutionStateStrategy it is not replayed when a
     * view is recreated.
     */
    @Override
    public void showCount(int count) {
        // The command holds the argument, so a call made with no view attached can still be
        // applied when one attaches.
        ShowCountCommand command = new ShowCountCommand(count);
        // The strategy edits the queue before delivery; both strategies used here append the
        // command, and AddToEndSingleStrategy first drops an older command of the same class.
        viewCommands.beforeApply(command);

        // With no attached view the method stops after queuing. The command then runs when a view
        // attaches, and a one-shot command is cleared only after that.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, with the same arguments the command holds.
        for (ListView view : views) {
            view.showCount(count);
        }

        // Runs only after delivery. OneExecutionStateStrategy removes the command here so it is
        // not replayed later, while AddToEndSingleStrategy leaves it queued.
        viewCommands.afterApply(command);
    }

    /**
     * Stays queued after delivery, so a view that attaches later is shown the no-results state
     * again.
     */
    @Override
    public void showNoResults() {
        ShowNoResultsCommand command = new ShowNoResultsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNoResults();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest flag is replayed: a second call replaces the queued first one, so false then
     * true leaves one command holding true.
     */
    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        SetSwipeEnabledCommand command = new SetSwipeEnabledCommand(isEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setSwipeEnabled(isEnabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opens the chooser once; with no view attached it waits in the queue and opens on the next
     * attach.
     */
    @Override
    public void showPaymentTypeChooser() {
        ShowPaymentTypeChooserCommand command = new ShowPaymentTypeChooserCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentTypeChooser();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The last position set is replayed to a recreated view: calls with 0 and then 2 leave only 2
     * queued.
     */
    @Override
    public void setTabPosition(int position) {
        SetTabPositionCommand command = new SetTabPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setTabPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept after delivery, so the latest item is passed to the view again on each later attach.
     */
    @Override
    public void showFineDetails(BannerSlimItem item) {
        ShowFineDetailsCommand command = new ShowFineDetailsCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFineDetails(item);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays only the newest visibility flag to views that attach later, whatever earlier calls
     * set.
     */
    @Override
    public void setSearchVisible(boolean visible) {
        SetSearchVisibleCommand command = new SetSearchVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setSearchVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the confirm, info and event dialogs here, this one stays queued and is repeated on
     * every later attach.
     */
    @Override
    public void showAddFineDialog() {
        ShowAddFineDialogCommand command = new ShowAddFineDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showAddFineDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its command is a different class from ShowEmptyStateCommand, so neither removes the other
     * from the queue.
     */
    @Override
    public void hideEmptyState() {
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs with hideProgress. Each keeps its own newest command, so the one called last sits
     * later in the queue and wins on replay.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest payment types are replayed on attach, kept apart from those queued by
     * setPaymentType and showPaymentTypes.
     */
    @Override
    public void showPaymentType(PaymentTypesModel.PaymentTypes paymentTypes) {
        ShowPaymentTypeCommand command = new ShowPaymentTypeCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentType(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest subtitle passed here is shown again to a view that attaches later.
     */
    @Override
    public void showSearchQuery(String subtitle) {
        ShowSearchQueryCommand command = new ShowSearchQueryCommand(subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSearchQuery(subtitle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays the newest sync result to views that attach later; older results are dropped from
     * the queue.
     */
    @Override
    public void showFilter(FineSyncModel.SyncResult syncResult) {
        ShowFilterCommand command = new ShowFilterCommand(syncResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFilter(syncResult);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Worked trace: showProgress, hideProgress, showProgress leaves hide then show in the queue,
     * so replay ends with progress shown.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once on the attached views and is then removed; it does not touch a queued
     * SetRefreshingCommand.
     */
    @Override
    public void hideRefreshing() {
        HideRefreshingCommand command = new HideRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideRefreshing();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Worked trace: showItems(a) then clearList() queues items then clear. A later showItems(b)
     * drops the first command and leaves clear then b.
     */
    @Override
    public void clearList() {
        ClearListCommand command = new ClearListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.clearList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This text overload stays queued and is shown again on each attach, while the resource
     * overload below runs once.
     */
    @Override
    public void showMessage(String amount) {
        ShowMessageCommand command = new ShowMessageCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showMessage(amount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps its own newest payment types in the queue, apart from showPaymentType and
     * showPaymentTypes.
     */
    @Override
    public void setPaymentType(PaymentTypesModel.PaymentTypes paymentTypes) {
        SetPaymentTypeCommand command = new SetPaymentTypeCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setPaymentType(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shown once per call; a recreated view does not get the dialog again from this queue.
     */
    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand command = new ShowConfirmDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot signal to the view. If sent while detached, it is delivered on the next attach
     * and then removed.
     */
    @Override
    public void onLoadData() {
        OnLoadDataCommand command = new OnLoadDataCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.onLoadData();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once per call, waiting in the queue when no view is attached.
     */
    @Override
    public void onPresenterResume() {
        OnPresenterResumeCommand command = new OnPresenterResumeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.onPresenterResume();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url overload runs once; the no-argument overload below keeps its state for replay
     * instead.
     */
    @Override
    public void showNotice(String url) {
        ShowNoticeCommand command = new ShowNoticeCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNotice(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest items with their DiffResult are kept and passed again, with the same DiffResult,
     * to a view that attaches later.
     */
    @Override
    public void updateList(List<Object> items, DiffUtil.DiffResult payload) {
        UpdateListCommand command = new UpdateListCommand(items, payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.updateList(items, payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shows once per call; the link is not shown again to a recreated view.
     */
    @Override
    public void showSnackbar(String link) {
        ShowSnackbarCommand command = new ShowSnackbarCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSnackbar(link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both strings travel in one command, so a later call replaces amount and count together.
     */
    @Override
    public void showFineInfo(String amount, String count) {
        ShowFineInfoCommand command = new ShowFineInfoCommand(amount, count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFineInfo(amount, count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once and leaves the queue after delivery, while hideEmptyState is kept for replay.
     */
    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest title is kept and shown again whenever a view attaches.
     */
    @Override
    public void showWarning(String title) {
        ShowWarningCommand command = new ShowWarningCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWarning(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opens once per call, even if it was queued while no view was attached.
     */
    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot action: it is delivered to the attached views, or to the next view that attaches,
     * and then dropped.
     */
    @Override
    public void showSettings() {
        ShowSettingsCommand command = new ShowSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSettings();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays the latest list passed in; an empty list is queued and replayed like any other.
     */
    @Override
    public void showFines(List<String> codeEntities) {
        ShowFinesCommand command = new ShowFinesCommand(codeEntities);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFines(codeEntities);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The payment result bundle reaches the view once and is not replayed after recreation.
     */
    @Override
    public void onPaymentResult(Bundle payload) {
        OnPaymentResultCommand command = new OnPaymentResultCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.onPaymentResult(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest flag stays queued for replay, so true then false leaves false.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        SetRefreshingCommand command = new SetRefreshingCommand(isRefreshing);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setRefreshing(isRefreshing);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ShowItemsCommand, a different class from the two-argument overload's, so both
     * overloads can sit in the queue at once.
     */
    @Override
    public void showItems(List<Object> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Worked trace: showItems(a) then showItems(b, d) keeps both commands, and replay applies a,
     * then b with d.
     */
    @Override
    public void showItems(List<Object> items, DiffUtil.DiffResult diffResult) {
        ShowItems2Command command = new ShowItems2Command(items, diffResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showItems(items, diffResult);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays only the newest padding, so 0 then 48 leaves 48 queued.
     */
    @Override
    public void setBottomPadding(int padding) {
        SetBottomPaddingCommand command = new SetBottomPaddingCommand(padding);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setBottomPadding(padding);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest loading flag is kept separately from the widget's other state calls.
     */
    @Override
    public void setWidgetLoading(boolean isLoading) {
        SetWidgetLoadingCommand command = new SetWidgetLoadingCommand(isLoading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setWidgetLoading(isLoading);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Scrolls once per call; the scroll is not repeated when the view is recreated.
     */
    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opened once. A link requested while detached opens on the next attach.
     */
    @Override
    public void openWebLink(String link) {
        OpenWebLinkCommand command = new OpenWebLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openWebLink(link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Fires once, waiting in the queue if no view is attached.
     */
    @Override
    public void openStore() {
        OpenStoreCommand command = new OpenStoreCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openStore();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call opens its link once. Two calls made while detached both stay queued and run on
     * attach, in call order.
     */
    @Override
    public void openDeepLink(String link) {
        OpenDeepLinkCommand command = new OpenDeepLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openDeepLink(link);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: shown once per call and then dropped from the queue.
     */
    @Override
    public void showEventDialog() {
        ShowEventDialogCommand command = new ShowEventDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showEventDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once per call, then leaves the queue.
     */
    @Override
    public void openAppRating() {
        OpenAppRatingCommand command = new OpenAppRatingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openAppRating();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the tag showNotice with the url overload, but its strategy compares command classes,
     * so neither replaces the other.
     */
    @Override
    public void showNotice() {
        ShowNotice2Command command = new ShowNotice2Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNotice();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept like showNotice(); whichever of the two is called later ends up last in the queue and
     * decides what a reattached view shows.
     */
    @Override
    public void hideNotice() {
        HideNoticeCommand command = new HideNoticeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideNotice();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The resource overload is one-shot, so unlike the text overload it is not replayed.
     */
    @Override
    public void showMessage(int messageRes) {
        ShowMessage2Command command = new ShowMessage2Command(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showMessage(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays queued, so a view that attaches later is shown this state again.
     */
    @Override
    public void showNoDebts() {
        ShowNoDebtsCommand command = new ShowNoDebtsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNoDebts();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays its newest payment types, independently of showPaymentTypesNew.
     */
    @Override
    public void showPaymentTypes(PaymentTypesModel.PaymentTypes types) {
        ShowPaymentTypesCommand command = new ShowPaymentTypesCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentTypes(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Has its own command class, so calling it leaves a queued showPaymentTypes in place.
     */
    @Override
    public void showPaymentTypesNew(PaymentTypesModel.PaymentTypes types) {
        ShowPaymentTypesNewCommand command = new ShowPaymentTypesNewCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentTypesNew(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest flag is replayed, while setPayButtonVisibleNew keeps its own flag beside it.
     */
    @Override
    public void setPayButtonVisible(boolean isVisible) {
        SetPayButtonVisibleCommand command = new SetPayButtonVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setPayButtonVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both pay-button flags can be queued at once, each with its newest value.
     */
    @Override
    public void setPayButtonVisibleNew(boolean isVisible) {
        SetPayButtonVisibleNewCommand command = new SetPayButtonVisibleNewCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setPayButtonVisibleNew(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays the newest sync state to a view that attaches later.
     */
    @Override
    public void showSyncState(FineSyncModel.State state) {
        ShowSyncStateCommand command = new ShowSyncStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSyncState(state);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest titles replace earlier queued ones; an empty list is still queued and replayed.
     */
    @Override
    public void showSyncErrors(List<String> titles) {
        ShowSyncErrorsCommand command = new ShowSyncErrorsCommand(titles);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSyncErrors(titles);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The four widget states (empty, data, unavailable, error) each keep one queued command, and
     * setWidgetLoading keeps its own. The state called last is applied last on replay.
     */
    @Override
    public void showWidgetEmpty() {
        ShowWidgetEmptyCommand command = new ShowWidgetEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWidgetEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the newest item for replay, apart from the other widget states.
     */
    @Override
    public void showWidgetData(BannerSlimItem item) {
        ShowWidgetDataCommand command = new ShowWidgetDataCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWidgetData(item);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Worked trace: showWidgetData(x) then showWidgetUnavailable() queues data then unavailable,
     * so a reattached view ends up unavailable.
     */
    @Override
    public void showWidgetUnavailable() {
        ShowWidgetUnavailableCommand command = new ShowWidgetUnavailableCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWidgetUnavailable();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay; a later call to another widget state moves after it in the queue.
     */
    @Override
    public void showWidgetError() {
        ShowWidgetErrorCommand command = new ShowWidgetErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWidgetError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The newest amount is replayed, apart from what showTotalNew keeps.
     */
    @Override
    public void showTotal(String amount) {
        ShowTotalCommand command = new ShowTotalCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showTotal(amount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Amount and description are replaced together by the next call.
     */
    @Override
    public void showTotalNew(String amount, String description) {
        ShowTotalNewCommand command = new ShowTotalNewCommand(amount, description);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showTotalNew(amount, description);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest text is kept for a view that attaches later.
     */
    @Override
    public void setPayButtonText(String text) {
        SetPayButtonTextCommand command = new SetPayButtonTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setPayButtonText(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays the latest description to views that attach later.
     */
    @Override
    public void showDebtsCount(String description) {
        ShowDebtsCountCommand command = new ShowDebtsCountCommand(description);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showDebtsCount(description);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opens search once per call; it is not repeated after recreation.
     */
    @Override
    public void openSearch() {
        OpenSearchCommand command = new OpenSearchCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openSearch();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs with showContent. They are different classes, so the queue keeps the newest of each in
     * call order, and replay ends with the later one.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Worked trace: showLoading, showContent, showLoading leaves content then loading queued, so a
     * reattached view ends up loading.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The error bundle reaches the view once; replay after recreation runs only the queued state
     * commands.
     */
    @Override
    public void showError(Bundle errorBundle) {
        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the count until delivery. It passes its tag and strategy to ViewCommand.
     */
    public class ShowCountCommand extends ViewCommand<ListView> {
        public final int count;

        ShowCountCommand(int count) {
            // The tag is showCount. OneExecutionStateStrategy removes this command in afterApply,
            // either after direct delivery or after replay.
            super("showCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        /**
         * Runs only when the queue is replayed to an attaching view; direct calls go through
         * showCount above instead.
         */
        @Override
        public void apply(ListView mvpView) {
            mvpView.showCount(count);
        }
    }

    /**
     * Has no fields, so any queued instance replays the same call, and replacing it only moves it
     * to the queue's end.
     */
    public class ShowNoResultsCommand extends ViewCommand<ListView> {
        ShowNoResultsCommand() {
            super("showNoResults", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNoResults();
        }
    }

    /**
     * The stored flag is what replay passes on; a new call replaces this instance rather than
     * adding another.
     */
    public class SetSwipeEnabledCommand extends ViewCommand<ListView> {
        public final boolean isEnabled;

        SetSwipeEnabledCommand(boolean isEnabled) {
            super("setSwipeEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setSwipeEnabled(isEnabled);
        }
    }

    /**
     * Queued only until its first delivery, by direct call or by replay.
     */
    public class ShowPaymentTypeChooserCommand extends ViewCommand<ListView> {
        ShowPaymentTypeChooserCommand() {
            super("showPaymentTypeChooser", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentTypeChooser();
        }
    }

    /**
     * Carries the position for replay; at most one instance stays queued.
     */
    public class SetTabPositionCommand extends ViewCommand<ListView> {
        public final int position;

        SetTabPositionCommand(int position) {
            super("setTabPosition", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setTabPosition(position);
        }
    }

    /**
     * Holds the item reference, so replay passes that same object with whatever it holds at replay
     * time.
     */
    public class ShowFineDetailsCommand extends ViewCommand<ListView> {
        public final BannerSlimItem item;

        ShowFineDetailsCommand(BannerSlimItem item) {
            super("showFineDetails", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFineDetails(item);
        }
    }

    /**
     * Holds the visibility flag that a later attach applies again.
     */
    public class SetSearchVisibleCommand extends ViewCommand<ListView> {
        public final boolean visible;

        SetSearchVisibleCommand(boolean visible) {
            super("setSearchVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setSearchVisible(visible);
        }
    }

    /**
     * Kept by AddToEndSingleStrategy, so its apply runs on each attach that replays the queue.
     */
    public class ShowAddFineDialogCommand extends ViewCommand<ListView> {
        ShowAddFineDialogCommand() {
            super("showAddFineDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showAddFineDialog();
        }
    }

    /**
     * A different class from ShowEmptyStateCommand, so the strategy's class match never removes
     * one for the other.
     */
    public class HideEmptyStateCommand extends ViewCommand<ListView> {
        HideEmptyStateCommand() {
            super("hideEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    /**
     * Has no fields; where it sits in the queue relative to HideProgressCommand decides the
     * replayed state.
     */
    public class ShowProgressCommand extends ViewCommand<ListView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Holds the payment types passed to showPaymentType, for replay.
     */
    public class ShowPaymentTypeCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        ShowPaymentTypeCommand(PaymentTypesModel.PaymentTypes paymentTypes) {
            super("showPaymentType", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentType(paymentTypes);
        }
    }

    /**
     * Stores the subtitle as given, null included, and replays it unchanged.
     */
    public class ShowSearchQueryCommand extends ViewCommand<ListView> {
        public final String subtitle;

        ShowSearchQueryCommand(String subtitle) {
            super("showSearchQuery", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSearchQuery(subtitle);
        }
    }

    /**
     * Carries the sync result so it can be replayed to a later view.
     */
    public class ShowFilterCommand extends ViewCommand<ListView> {
        public final FineSyncModel.SyncResult syncResult;

        ShowFilterCommand(FineSyncModel.SyncResult syncResult) {
            super("showFilter", AddToEndSingleStrategy.class);
            this.syncResult = syncResult;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFilter(syncResult);
        }
    }

    /**
     * Replaced only by a newer hideProgress call, never by showProgress.
     */
    public class HideProgressCommand extends ViewCommand<ListView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Removed in afterApply once delivered, so it is absent from any replay after that delivery.
     */
    public class HideRefreshingCommand extends ViewCommand<ListView> {
        HideRefreshingCommand() {
            super("hideRefreshing", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideRefreshing();
        }
    }

    /**
     * Kept for replay, so a recreated view is cleared at this command's place in the queue.
     */
    public class ClearListCommand extends ViewCommand<ListView> {
        ClearListCommand() {
            super("clearList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.clearList();
        }
    }

    /**
     * Holds the text in a field named amount; its tag showMessage is shared with
     * ShowMessage2Command.
     */
    public class ShowMessageCommand extends ViewCommand<ListView> {
        public final String amount;

        ShowMessageCommand(String amount) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showMessage(amount);
        }
    }

    /**
     * Holds the payment types passed to setPaymentType; at most one waits in the queue.
     */
    public class SetPaymentTypeCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        SetPaymentTypeCommand(PaymentTypesModel.PaymentTypes paymentTypes) {
            super("setPaymentType", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setPaymentType(paymentTypes);
        }
    }

    /**
     * Stays in the queue only from beforeApply until its first afterApply.
     */
    public class ShowConfirmDialogCommand extends ViewCommand<ListView> {
        ShowConfirmDialogCommand() {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showConfirmDialog();
        }
    }

    /**
     * A one-shot with no fields: two calls made while detached queue two commands and deliver two
     * calls.
     */
    public class OnLoadDataCommand extends ViewCommand<ListView> {
        OnLoadDataCommand() {
            super("onLoadData", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.onLoadData();
        }
    }

    /**
     * Dropped after its first delivery, whether by direct call or by replay on attach.
     */
    public class OnPresenterResumeCommand extends ViewCommand<ListView> {
        OnPresenterResumeCommand() {
            super("onPresenterResume", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.onPresenterResume();
        }
    }

    /**
     * Holds the url. It is one-shot, so it does not stay beside ShowNotice2Command after it runs.
     */
    public class ShowNoticeCommand extends ViewCommand<ListView> {
        public final String url;

        ShowNoticeCommand(String url) {
            super("showNotice", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNotice(url);
        }
    }

    /**
     * Keeps the items and their diff result as one pair; a newer updateList replaces both.
     */
    public class UpdateListCommand extends ViewCommand<ListView> {
        public final List<Object> items;
        public final DiffUtil.DiffResult payload;

        UpdateListCommand(List<Object> items, DiffUtil.DiffResult payload) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.payload = payload;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.updateList(items, payload);
        }
    }

    /**
     * Holds the link until its single delivery.
     */
    public class ShowSnackbarCommand extends ViewCommand<ListView> {
        public final String link;

        ShowSnackbarCommand(String link) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSnackbar(link);
        }
    }

    /**
     * Both strings are kept together and replayed as one call.
     */
    public class ShowFineInfoCommand extends ViewCommand<ListView> {
        public final String amount;
        public final String count;

        ShowFineInfoCommand(String amount, String count) {
            super("showFineInfo", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.count = count;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFineInfo(amount, count);
        }
    }

    /**
     * One-shot, so it is absent from any replay after its first delivery.
     */
    public class ShowEmptyStateCommand extends ViewCommand<ListView> {
        ShowEmptyStateCommand() {
            super("showEmptyState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showEmptyState();
        }
    }

    /**
     * Holds the title so it can be shown again to later views.
     */
    public class ShowWarningCommand extends ViewCommand<ListView> {
        public final String title;

        ShowWarningCommand(String title) {
            super("showWarning", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWarning(title);
        }
    }

    /**
     * A one-shot with no fields, removed after it runs.
     */
    public class ShowInfoDialogCommand extends ViewCommand<ListView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showInfoDialog();
        }
    }

    /**
     * Queued while detached, delivered on attach, then removed.
     */
    public class ShowSettingsCommand extends ViewCommand<ListView> {
        ShowSettingsCommand() {
            super("showSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSettings();
        }
    }

    /**
     * Holds the list reference, so any change made to that list before replay is what replay sees.
     */
    public class ShowFinesCommand extends ViewCommand<ListView> {
        public final List<String> codeEntities;

        ShowFinesCommand(List<String> codeEntities) {
            super("showFines", AddToEndSingleStrategy.class);
            this.codeEntities = codeEntities;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFines(codeEntities);
        }
    }

    /**
     * Holds the result bundle until its one delivery.
     */
    public class OnPaymentResultCommand extends ViewCommand<ListView> {
        public final Bundle payload;

        OnPaymentResultCommand(Bundle payload) {
            super("onPaymentResult", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.onPaymentResult(payload);
        }
    }

    /**
     * Not removed by HideRefreshingCommand, which is a different class.
     */
    public class SetRefreshingCommand extends ViewCommand<ListView> {
        public final boolean isRefreshing;

        SetRefreshingCommand(boolean isRefreshing) {
            super("setRefreshing", AddToEndSingleStrategy.class);
            this.isRefreshing = isRefreshing;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setRefreshing(isRefreshing);
        }
    }

    /**
     * Its tag showItems is shared with ShowItems2Command, but the strategy matches by class, so
     * each keeps its own newest entry.
     */
    public class ShowItemsCommand extends ViewCommand<ListView> {
        public final List<Object> items;

        ShowItemsCommand(List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showItems(items);
        }
    }

    /**
     * Holds items and diff result for the two-argument showItems, under the same tag as the
     * one-argument command.
     */
    public class ShowItems2Command extends ViewCommand<ListView> {
        public final List<Object> items;
        public final DiffUtil.DiffResult diffResult;

        ShowItems2Command(List<Object> items, DiffUtil.DiffResult diffResult) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
            this.diffResult = diffResult;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showItems(items, diffResult);
        }
    }

    /**
     * Carries the padding value so it can be replayed.
     */
    public class SetBottomPaddingCommand extends ViewCommand<ListView> {
        public final int padding;

        SetBottomPaddingCommand(int padding) {
            super("setBottomPadding", AddToEndSingleStrategy.class);
            this.padding = padding;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setBottomPadding(padding);
        }
    }

    /**
     * Carries the loading flag and is replaced by each newer setWidgetLoading.
     */
    public class SetWidgetLoadingCommand extends ViewCommand<ListView> {
        public final boolean isLoading;

        SetWidgetLoadingCommand(boolean isLoading) {
            super("setWidgetLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setWidgetLoading(isLoading);
        }
    }

    /**
     * One-shot: a scroll requested while detached runs once on attach.
     */
    public class ScrollToTopCommand extends ViewCommand<ListView> {
        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.scrollToTop();
        }
    }

    /**
     * Holds the link until it is opened once.
     */
    public class OpenWebLinkCommand extends ViewCommand<ListView> {
        public final String link;

        OpenWebLinkCommand(String link) {
            super("openWebLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openWebLink(link);
        }
    }

    /**
     * A one-shot with no fields; each queued instance leaves the queue after its first delivery.
     */
    public class OpenStoreCommand extends ViewCommand<ListView> {
        OpenStoreCommand() {
            super("openStore", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openStore();
        }
    }

    /**
     * Each instance holds one link, so several queued deep links stay distinct.
     */
    public class OpenDeepLinkCommand extends ViewCommand<ListView> {
        public final String link;

        OpenDeepLinkCommand(String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openDeepLink(link);
        }
    }

    /**
     * Removed after the dialog call is delivered.
     */
    public class ShowEventDialogCommand extends ViewCommand<ListView> {
        ShowEventDialogCommand() {
            super("showEventDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showEventDialog();
        }
    }

    /**
     * Queued only until its first delivery.
     */
    public class OpenAppRatingCommand extends ViewCommand<ListView> {
        OpenAppRatingCommand() {
            super("openAppRating", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openAppRating();
        }
    }

    /**
     * Has the same tag as ShowNoticeCommand but a different class and strategy, and stays queued.
     */
    public class ShowNotice2Command extends ViewCommand<ListView> {
        ShowNotice2Command() {
            super("showNotice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNotice();
        }
    }

    /**
     * Does not remove ShowNotice2Command; their order in the queue decides the replayed notice
     * state.
     */
    public class HideNoticeCommand extends ViewCommand<ListView> {
        HideNoticeCommand() {
            super("hideNotice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideNotice();
        }
    }

    /**
     * Holds the message resource id until its single delivery.
     */
    public class ShowMessage2Command extends ViewCommand<ListView> {
        public final int messageRes;

        ShowMessage2Command(int messageRes) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showMessage(messageRes);
        }
    }

    /**
     * Has no fields and is kept, so each replay repeats showNoDebts.
     */
    public class ShowNoDebtsCommand extends ViewCommand<ListView> {
        ShowNoDebtsCommand() {
            super("showNoDebts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNoDebts();
        }
    }

    /**
     * Holds the types for showPaymentTypes and is replaced only by a newer call to that method.
     */
    public class ShowPaymentTypesCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes types;

        ShowPaymentTypesCommand(PaymentTypesModel.PaymentTypes types) {
            super("showPaymentTypes", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentTypes(types);
        }
    }

    /**
     * Holds the types for showPaymentTypesNew and is queued beside ShowPaymentTypesCommand.
     */
    public class ShowPaymentTypesNewCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes types;

        ShowPaymentTypesNewCommand(PaymentTypesModel.PaymentTypes types) {
            super("showPaymentTypesNew", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentTypesNew(types);
        }
    }

    /**
     * Carries the flag of setPayButtonVisible only.
     */
    public class SetPayButtonVisibleCommand extends ViewCommand<ListView> {
        public final boolean isVisible;

        SetPayButtonVisibleCommand(boolean isVisible) {
            super("setPayButtonVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setPayButtonVisible(isVisible);
        }
    }

    /**
     * Carries the flag of setPayButtonVisibleNew, apart from SetPayButtonVisibleCommand.
     */
    public class SetPayButtonVisibleNewCommand extends ViewCommand<ListView> {
        public final boolean isVisible;

        SetPayButtonVisibleNewCommand(boolean isVisible) {
            super("setPayButtonVisibleNew", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setPayButtonVisibleNew(isVisible);
        }
    }

    /**
     * Holds the newest sync state for replay.
     */
    public class ShowSyncStateCommand extends ViewCommand<ListView> {
        public final FineSyncModel.State state;

        ShowSyncStateCommand(FineSyncModel.State state) {
            super("showSyncState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSyncState(state);
        }
    }

    /**
     * Holds the list of titles as passed, for replay.
     */
    public class ShowSyncErrorsCommand extends ViewCommand<ListView> {
        public final List<String> titles;

        ShowSyncErrorsCommand(List<String> titles) {
            super("showSyncErrors", AddToEndSingleStrategy.class);
            this.titles = titles;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSyncErrors(titles);
        }
    }

    /**
     * A widget state with no fields; each new call moves it to the queue's end.
     */
    public class ShowWidgetEmptyCommand extends ViewCommand<ListView> {
        ShowWidgetEmptyCommand() {
            super("showWidgetEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWidgetEmpty();
        }
    }

    /**
     * Holds the widget item and replays the same reference.
     */
    public class ShowWidgetDataCommand extends ViewCommand<ListView> {
        public final BannerSlimItem item;

        ShowWidgetDataCommand(BannerSlimItem item) {
            super("showWidgetData", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWidgetData(item);
        }
    }

    /**
     * A widget state with no fields, kept for replay.
     */
    public class ShowWidgetUnavailableCommand extends ViewCommand<ListView> {
        ShowWidgetUnavailableCommand() {
            super("showWidgetUnavailable", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWidgetUnavailable();
        }
    }

    /**
     * Kept for replay, unlike ShowErrorCommand, which runs once.
     */
    public class ShowWidgetErrorCommand extends ViewCommand<ListView> {
        ShowWidgetErrorCommand() {
            super("showWidgetError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWidgetError();
        }
    }

    /**
     * Holds the amount string for replay.
     */
    public class ShowTotalCommand extends ViewCommand<ListView> {
        public final String amount;

        ShowTotalCommand(String amount) {
            super("showTotal", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showTotal(amount);
        }
    }

    /**
     * Holds amount and description as one pair.
     */
    public class ShowTotalNewCommand extends ViewCommand<ListView> {
        public final String amount;
        public final String description;

        ShowTotalNewCommand(String amount, String description) {
            super("showTotalNew", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.description = description;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showTotalNew(amount, description);
        }
    }

    /**
     * Holds the button text for replay.
     */
    public class SetPayButtonTextCommand extends ViewCommand<ListView> {
        public final String text;

        SetPayButtonTextCommand(String text) {
            super("setPayButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setPayButtonText(text);
        }
    }

    /**
     * Holds the description for replay.
     */
    public class ShowDebtsCountCommand extends ViewCommand<ListView> {
        public final String description;

        ShowDebtsCountCommand(String description) {
            super("showDebtsCount", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showDebtsCount(description);
        }
    }

    /**
     * One-shot, removed after delivery.
     */
    public class OpenSearchCommand extends ViewCommand<ListView> {
        OpenSearchCommand() {
            super("openSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openSearch();
        }
    }

    /**
     * Has no fields; where it sits relative to ShowContentCommand decides the replayed state.
     */
    public class ShowLoadingCommand extends ViewCommand<ListView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Not removed by a later showLoading, and does not remove a queued ShowLoadingCommand either.
     */
    public class ShowContentCommand extends ViewCommand<ListView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Holds the error bundle until its one delivery.
     */
    public class ShowErrorCommand extends ViewCommand<ListView> {
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showError(errorBundle);
        }
    }
}
